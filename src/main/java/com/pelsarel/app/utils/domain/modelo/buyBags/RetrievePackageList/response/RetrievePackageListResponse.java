/*
 * Gson target whose body pairs an acknowledgement indicator with the list of TypeList entries,
 * each of which holds its PackagesList items.
 */
package com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response;

import java.util.List;

/** Reply of RetrievePackageList (BuyBagsPackagesServices): the prepaid bag types and their packages. */
public class RetrievePackageListResponse {

    private Body retrievePackageListResponseBody;

    public Body getRetrievePackageListResponseBody() {
        return retrievePackageListResponseBody;
    }

    /**
     * A list stays null when its key is absent.
     */
    public static class Body {
        private String acknowledgementIndicator;
        private List<TypeList> typeList;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public List<TypeList> getTypeList() {
            return typeList;
        }
    }
}
