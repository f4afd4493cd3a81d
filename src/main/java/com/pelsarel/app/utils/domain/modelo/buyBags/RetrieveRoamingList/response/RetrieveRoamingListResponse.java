/*
 * Gson target whose body pairs an acknowledgement indicator with the list of GroupList entries.
 */
package com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response;

import java.util.List;

/** Reply of RetrievePackageListRoaming (BuyBagsPackagesServices): the postpaid LDI and roaming groups. */
public class RetrieveRoamingListResponse {

    /**
     * The JSON key has the same name as in the prepaid reply, but this body carries groupList
     * instead of typeList.
     */
    private Body retrievePackageListResponseBody;

    public Body getRetrievePackageListResponseBody() {
        return retrievePackageListResponseBody;
    }

    public static class Body {
        private String acknowledgementIndicator;
        private List<GroupList> groupList;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public List<GroupList> getGroupList() {
            return groupList;
        }
    }
}
