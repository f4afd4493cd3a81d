/*
 * Holds the turn-info reply as two layers. The outer layer has a success flag and a numeric status
 * code. The body it wraps holds the acknowledgement indicator beside the turn number and branch
 * name.
 */
package com.pelsarel.app.utils.domain.modelo.CACDates.response;

/** Reply of RetrieveTOLNumberInfo: the user's online turn at a store, when there is one. */
public class RetrieveTolNumberInfoResponse {

    /**
     * These primitives read false and 0 when the reply leaves them unset, so an absent value looks
     * like a failure.
     */
    private boolean successful;
    private int statusCode;
    private Body retrieveTolNumberInfoResponseBody;

    public boolean isSuccessful() {
        return successful;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Body getRetrieveTolNumberInfoResponseBody() {
        return retrieveTolNumberInfoResponseBody;
    }

    public static class Body {
        private String acknowledgementIndicator;
        /**
         * Null when the user holds no turn, so check it before reading the number or branch name.
         */
        private TolNumberInfo tolNumberInfo;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public TolNumberInfo getTolNumberInfo() {
            return tolNumberInfo;
        }
    }

    public static class TolNumberInfo {
        private String number;
        private String branchName;

        public String getNumber() {
            return number;
        }

        public String getBranchName() {
            return branchName;
        }
    }
}
