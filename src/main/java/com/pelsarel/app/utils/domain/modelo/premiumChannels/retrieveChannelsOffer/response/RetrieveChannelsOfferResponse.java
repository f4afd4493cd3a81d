package com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response;

import java.util.List;

/** Reply of RetrieveChannelsOffer: the premium channels an account can contract, by type. */
public class RetrieveChannelsOfferResponse {

    private ChannelsOffer retrieveChannelsOfferResponseBody;

    public ChannelsOffer getRetrieveChannelsOfferResponseBody() {
        return retrieveChannelsOfferResponseBody;
    }

    public static class ChannelsOffer {
        private String acknowledgementIndicator;
        /** The service's technology ("HFC" contracts channels by name) and the service id, for UpdateChannelStatus. */
        private String compId;
        private String servId;
        private List<TypeList> typeList;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public String getCompId() {
            return compId;
        }

        public String getServId() {
            return servId;
        }

        public List<TypeList> getTypeList() {
            return typeList;
        }
    }
}
