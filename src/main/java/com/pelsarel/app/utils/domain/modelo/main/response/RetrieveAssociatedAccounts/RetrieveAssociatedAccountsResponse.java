package com.pelsarel.app.utils.domain.modelo.main.response.RetrieveAssociatedAccounts;

import java.util.List;

/**
 * Reply of RetrieveAssociatedAccounts: the acknowledgement block and the user's accounts, each with
 * its services. DatabaseHelper.saveAssociatedAccounts stores it in tbl_cuentas_asociadas and
 * tbl_servicios_asociados. Example:
 * <pre>
 * {"acknowledgementIndicator":"SUCCESS","acknowledgementCode":"0","acknowledgementDescription":"OK",
 *  "associatedAccounts":[
 *   {"accountID":"1001","associationRoleType":"Titular","accountStatus":"Activa","rechargeAvailable":"1",
 *    "lineOfBusiness":"2","originalLineOfBusiness":"2","billStartDate":"2024-05-01","billEndDate":"2024-05-31",
 *    "billRemainingDays":12,
 *    "services":[{"serviceID":"56911112222","serviceType":1,"lineOfBusiness":"2","originalLineOfBusiness":"2",
 *      "serviceDescription":"Prepago","planName":"Prepago Libre","planDescription":"Plan prepago",
 *      "planAddress":"","totalAmount":0.0,"totalFormatted":"0","currency":"CLP",
 *      "dueDate":"2024-06-10T00:00:00","debtState":"Sin Deuda","contractID":"C-1","isRecurrent":0,"isShared":0}]},
 *   {"accountID":"3003","lineOfBusiness":"1", ...,
 *    "services":[{"serviceID":"22334455","serviceType":3,"lineOfBusiness":"1","planAddress":"Av. Uno 123",...},
 *                {"serviceID":"INT-3003","serviceType":5,"lineOfBusiness":"1",...},
 *                {"serviceID":"TV-3003","serviceType":4,"lineOfBusiness":"1",...}]}]}
 * </pre>
 * An empty or missing associatedAccounts list means the user has no accounts.
 */
public class RetrieveAssociatedAccountsResponse {

    private String acknowledgementIndicator;
    private String acknowledgementCode;
    private String acknowledgementDescription;
    private List<AssociatedAccount> associatedAccounts;

    public String getAcknowledgementIndicator() {
        return acknowledgementIndicator;
    }

    public String getAcknowledgementCode() {
        return acknowledgementCode;
    }

    public String getAcknowledgementDescription() {
        return acknowledgementDescription;
    }

    public List<AssociatedAccount> getAssociatedAccounts() {
        return associatedAccounts;
    }

    /**
     * One account. lineOfBusiness: "1" fixed (phone, internet, TV), "2" mobile prepaid, "3" mobile
     * postpaid, "4" mobile hybrid. An account holding several fixed services is a bundle.
     */
    public static class AssociatedAccount {
        private String accountID;
        private String associationRoleType;
        private String accountStatus;
        private String rechargeAvailable;
        private String lineOfBusiness;
        private String originalLineOfBusiness;
        private String billStartDate;
        private String billEndDate;
        private Integer billRemainingDays;
        private List<AssociatedService> services;

        public String getAccountID() {
            return accountID;
        }

        public String getAssociationRoleType() {
            return associationRoleType;
        }

        public String getAccountStatus() {
            return accountStatus;
        }

        public String getRechargeAvailable() {
            return rechargeAvailable;
        }

        public String getLineOfBusiness() {
            return lineOfBusiness;
        }

        public String getOriginalLineOfBusiness() {
            return originalLineOfBusiness;
        }

        public String getBillStartDate() {
            return billStartDate;
        }

        public String getBillEndDate() {
            return billEndDate;
        }

        public Integer getBillRemainingDays() {
            return billRemainingDays;
        }

        public List<AssociatedService> getServices() {
            return services;
        }
    }

    /**
     * One service of an account. serviceType: 1 mobile, 3 fixed phone, 4 TV, 5 internet. serviceID
     * is the line number for mobile and fixed phone, the contract or decoder id otherwise.
     */
    public static class AssociatedService {
        private String serviceID;
        private int serviceType;
        private String lineOfBusiness;
        private String originalLineOfBusiness;
        private String serviceDescription;
        private String planName;
        private String planDescription;
        private String planAddress;
        private double totalAmount;
        private String totalFormatted;
        private String currency;
        private String dueDate;
        private String debtState;
        private String contractID;
        private int isRecurrent;
        private int isShared;
        /** A prepaid balance's zone end dates ("yyyy-MM-dd"), for prepaid and hybrid lines. */
        private String zb1EndDate;
        private String zb2EndDate;

        public String getZb1EndDate() {
            return zb1EndDate;
        }

        public String getZb2EndDate() {
            return zb2EndDate;
        }

        public String getServiceID() {
            return serviceID;
        }

        public int getServiceType() {
            return serviceType;
        }

        public String getLineOfBusiness() {
            return lineOfBusiness;
        }

        public String getOriginalLineOfBusiness() {
            return originalLineOfBusiness;
        }

        public String getServiceDescription() {
            return serviceDescription;
        }

        public String getPlanName() {
            return planName;
        }

        public String getPlanDescription() {
            return planDescription;
        }

        public String getPlanAddress() {
            return planAddress;
        }

        public double getTotalAmount() {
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

        public String getContractID() {
            return contractID;
        }

        public int getIsRecurrent() {
            return isRecurrent;
        }

        public int getIsShared() {
            return isShared;
        }
    }
}
