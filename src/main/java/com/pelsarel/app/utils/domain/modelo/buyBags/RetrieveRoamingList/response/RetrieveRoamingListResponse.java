package com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response;

/** Reply of RetrievePackageListRoaming (BuyBagsPackagesServices); its members come with the bag purchase that reads them. */
public class RetrieveRoamingListResponse {
}
