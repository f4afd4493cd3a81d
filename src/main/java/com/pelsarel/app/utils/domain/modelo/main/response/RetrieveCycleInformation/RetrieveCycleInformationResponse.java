/*
 * Nests an account's billing cycle one level down: the outer object holds only a CycleInformation,
 * which carries the acknowledgement, the start and end dates as strings and the remaining days.
 */
package com.pelsarel.app.utils.domain.modelo.main.response.RetrieveCycleInformation;

/** Reply of RetrieveCycleInformation: the billing cycle of an account. */
public class RetrieveCycleInformationResponse {

    private CycleInformation retrieveCycleInformationResponse;

    public CycleInformation getRetrieveCycleInformationResponse() {
        return retrieveCycleInformationResponse;
    }

    public static class CycleInformation {
        private String acknowledgementIndicator;
        private String startDate;
        private String endDate;
        /**
         * Boxed so an absent value stays null instead of becoming 0; it is stored as received, not
         * computed from startDate and endDate.
         */
        private Integer remainingDays;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public Integer getRemainingDays() {
            return remainingDays;
        }
    }
}
