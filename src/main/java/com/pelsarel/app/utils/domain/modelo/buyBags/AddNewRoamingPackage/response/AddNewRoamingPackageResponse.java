/*
 * Gson target whose single body key holds the acknowledgement trio for a roaming or LDI bag
 * purchase.
 */
package com.pelsarel.app.utils.domain.modelo.buyBags.AddNewRoamingPackage.response;

/** Reply of AddNewPackageRoaming (BuyBagsPackagesServices): the purchase of a roaming or LDI bag. */
public class AddNewRoamingPackageResponse {

    private Body addNewRoamingPackageResponseBody;

    public Body getAddNewRoamingPackageResponseBody() {
        return addNewRoamingPackageResponseBody;
    }

    /**
     * Declares its own indicator, code and description rather than extending EBillAcknowledgement
     * or sharing AddNewPackageResponse.Body, so both copies must change together.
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
