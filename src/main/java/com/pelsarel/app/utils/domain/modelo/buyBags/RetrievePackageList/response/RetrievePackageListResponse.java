package com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response;

/** Reply of RetrievePackageList (BuyBagsPackagesServices); its members come with the bag purchase that reads them. */
public class RetrievePackageListResponse {
}
