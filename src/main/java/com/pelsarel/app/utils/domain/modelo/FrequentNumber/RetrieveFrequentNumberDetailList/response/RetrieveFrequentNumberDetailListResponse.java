/*
 * Wraps the frequent-number list reply. Its body pairs the acknowledgement indicator with the list
 * of FrequentNumbers entries, each giving an alias, a phone number and a type.
 */
package com.pelsarel.app.utils.domain.modelo.FrequentNumber.RetrieveFrequentNumberDetailList.response;

import java.util.List;

/** Reply of RetrieveFrequentNumberDetailList: the frequent numbers of a prepaid line. */
public class RetrieveFrequentNumberDetailListResponse {

    private Body retrieveFrequentNumberDetailListResponseBody;

    public Body getRetrieveFrequentNumberDetailListResponseBody() {
        return retrieveFrequentNumberDetailListResponseBody;
    }

    public static class Body {
        private String acknowledgementIndicator;
        /**
         * Null when the reply carries no list, so check it before iterating.
         */
        private List<FrequentNumbers> frequentNumbersList;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public List<FrequentNumbers> getFrequentNumbersList() {
            return frequentNumbersList;
        }
    }
}
