/*
 * Holds the balances reply in a single body. The body has an acknowledgement indicator, one
 * currency, and four balances (current, bonus, voice4, periodic), each paired with the date until
 * which it is valid.
 */
package com.pelsarel.app.utils.domain.modelo.FMovil.RetrieveBalances.response;

/** Reply of RetrieveBalances: the balances of a prepaid or hybrid account, amounts as numeric text, dates ISO. */
public class RetrieveBalanceResponse {

    private Body retrieveBalanceResponseBody;

    public Body getRetrieveBalanceResponseBody() {
        return retrieveBalanceResponseBody;
    }

    public static class Body {
        private String acknowledgementIndicator;
        /**
         * This one currency applies to all four balance amounts below.
         */
        private String currency;
        /**
         * Amounts stay as text, so callers must parse them. A balance missing from the reply is
         * null, not zero.
         */
        private String currentBalance;
        /**
         * Each validTillDate field belongs to the balance declared just above it. Keep the pairs
         * together when adding a balance.
         */
        private String validTillDateCurrent;
        private String bonusBalance;
        private String validTillDateBonus;
        private String voice4Balance;
        private String validTillDateVoice4;
        private String periodicBalance;
        private String validTillDatePeriodic;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrentBalance() {
            return currentBalance;
        }

        public String getValidTillDateCurrent() {
            return validTillDateCurrent;
        }

        public String getBonusBalance() {
            return bonusBalance;
        }

        public String getValidTillDateBonus() {
            return validTillDateBonus;
        }

        public String getVoice4Balance() {
            return voice4Balance;
        }

        public String getValidTillDateVoice4() {
            return validTillDateVoice4;
        }

        public String getPeriodicBalance() {
            return periodicBalance;
        }

        public String getValidTillDatePeriodic() {
            return validTillDatePeriodic;
        }
    }
}
