/*
 * Holds the create-frequent-number reply: one body with the acknowledgement indicator, code and
 * description. The class has only getters, so its values come from whatever builds the object.
 */
package com.pelsarel.app.utils.domain.modelo.BuyPackages.request.AddNumFrecuents.response;

/** Reply of CreateFrequentNumber. */
public class FrequentNumberResponse {

    private Body createFrequentNumberResponse;

    /**
     * Null until the body field is set, so check it before reading the acknowledgement fields.
     */
    public Body getCreateFrequentNumberResponse() {
        return createFrequentNumberResponse;
    }

    public static class Body {
        private String acknowledgementIndicator;
        private String acknowledgementCode;
        private String acknowledgementDescription;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public String getAcknowledgementCode() {
            return acknowledgementCode;
        }

        public String getAcknowledgementDescription() {
            return acknowledgementDescription;
        }
    }
}
