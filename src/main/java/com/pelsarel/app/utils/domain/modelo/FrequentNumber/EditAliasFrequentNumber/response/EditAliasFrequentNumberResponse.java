/*
 * Wraps the alias-edit reply in a body field named with the Body suffix. The body holds only the
 * acknowledgement indicator, and an absent body reads as null.
 */
package com.pelsarel.app.utils.domain.modelo.FrequentNumber.EditAliasFrequentNumber.response;

/** Reply of EditAliasFrequentNumber. */
public class EditAliasFrequentNumberResponse {

    private Body editAliasFrequentNumberResponseBody;

    public Body getEditAliasFrequentNumberResponseBody() {
        return editAliasFrequentNumberResponseBody;
    }

    public static class Body {
        private String acknowledgementIndicator;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }
    }
}
