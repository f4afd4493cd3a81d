/*
 * Gson target holding one e-mail detail and one mobile detail, each a small nested object with a
 * single field.
 */
package com.pelsarel.app.utils.domain.modelo.main.response;

/** One way to reach the user: e-mail and mobile number. */
public class ContactMethods {

    private EmailContactMethodDetail emailContactMethodDetail;
    private MobileContactMethodDetail mobileContactMethodDetail;

    public EmailContactMethodDetail getEmailContactMethodDetail() {
        return emailContactMethodDetail;
    }

    public MobileContactMethodDetail getMobileContactMethodDetail() {
        return mobileContactMethodDetail;
    }

    /**
     * Each nested detail is null when its key is absent, so check for null before reading the
     * address or the number.
     */
    public static class EmailContactMethodDetail {
        private String emailAddress;

        public String getEmailAddress() {
            return emailAddress;
        }
    }

    public static class MobileContactMethodDetail {
        private String mobileNumber;

        public String getMobileNumber() {
            return mobileNumber;
        }
    }
}
