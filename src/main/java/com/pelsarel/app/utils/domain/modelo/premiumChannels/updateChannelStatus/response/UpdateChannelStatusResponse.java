/*
 * Nests the channel-contract reply one level down: the outer object holds only a ChannelStatus,
 * whose acknowledgement indicator, code and description report the outcome of the request.
 */
package com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.response;

/** Reply of UpdateChannelStatus: the ticket of the contracted channel, or why it was refused. */
public class UpdateChannelStatusResponse {

    private ChannelStatus updateChannelStatusResponseBody;

    public ChannelStatus getUpdateChannelStatusResponseBody() {
        return updateChannelStatusResponseBody;
    }

    public static class ChannelStatus {
        private String acknowledgementIndicator;
        private String acknowledgementCode;
        private String acknowledgementDescription;
        /**
         * Left null by this class; it sits beside the acknowledgement fields, so a caller reads
         * both to know the result and its ticket.
         */
        private String ticket;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public String getAcknowledgementCode() {
            return acknowledgementCode;
        }

        public String getAcknowledgementDescription() {
            return acknowledgementDescription;
        }

        public String getTicket() {
            return ticket;
        }
    }
}
