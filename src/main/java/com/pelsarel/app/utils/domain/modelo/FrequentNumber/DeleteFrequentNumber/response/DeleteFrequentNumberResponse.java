/*
 * Wraps the delete reply. Its body field is named deleteFrequentNumberResponse, without the Body
 * suffix that the edit and list replies use, and holds only the acknowledgement indicator.
 */
package com.pelsarel.app.utils.domain.modelo.FrequentNumber.DeleteFrequentNumber.response;

/** Reply of DeleteFrequentNumber (its body is named like the class). */
public class DeleteFrequentNumberResponse {

    private Body deleteFrequentNumberResponse;

    public Body getDeleteFrequentNumberResponse() {
        return deleteFrequentNumberResponse;
    }

    public static class Body {
        private String acknowledgementIndicator;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }
    }
}
