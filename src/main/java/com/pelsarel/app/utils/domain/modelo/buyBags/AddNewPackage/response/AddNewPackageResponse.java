/*
 * Gson target whose single body key holds the acknowledgement trio for a bag purchase.
 */
package com.pelsarel.app.utils.domain.modelo.buyBags.AddNewPackage.response;

/** Reply of AddNewPackage (BuyBagsPackagesServices): the purchase of a prepaid bag. */
public class AddNewPackageResponse {

    private Body addNewPackageResponseBody;

    public Body getAddNewPackageResponseBody() {
        return addNewPackageResponseBody;
    }

    /**
     * Repeats the indicator, code and description instead of extending EBillAcknowledgement, so
     * code written for EBillAcknowledgement cannot take this Body.
     */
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
