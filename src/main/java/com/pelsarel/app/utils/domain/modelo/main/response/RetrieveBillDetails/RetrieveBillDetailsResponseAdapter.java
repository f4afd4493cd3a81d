/*
 * Holds one reply as an acknowledgement string plus a list of per-service bills, and each
 * ServiceBill pairs a service and its account with an amount, due date and debt state. Nothing in
 * these classes assigns the fields, so every getter returns null until the object is filled from
 * outside, and getBillDetails hands back the stored list itself.
 */
package com.pelsarel.app.utils.domain.modelo.main.response.RetrieveBillDetails;

import java.util.List;

/** Reply of RetrieveBillDetails and RetrieveAllBillDetails: the current bill of each service. */
public class RetrieveBillDetailsResponseAdapter {

    private String acknowledgementIndicator;
    private List<ServiceBill> billDetails;

    public String getAcknowledgementIndicator() {
        return acknowledgementIndicator;
    }

    public List<ServiceBill> getBillDetails() {
        return billDetails;
    }

    public static class ServiceBill {
        private String serviceID;
        private String accountID;
        /**
         * Boxed Double, so a missing amount stays null rather than 0; totalFormatted is kept apart
         * and is not derived from this value here.
         */
        private Double totalAmount;
        private String totalFormatted;
        private String currency;
        private String dueDate;
        private String debtState;

        public String getServiceID() {
            return serviceID;
        }

        public String getAccountID() {
            return accountID;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public String getTotalFormatted() {
            return totalFormatted;
        }

        public String getCurrency() {
            return currency;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getDebtState() {
            return debtState;
        }
    }
}
