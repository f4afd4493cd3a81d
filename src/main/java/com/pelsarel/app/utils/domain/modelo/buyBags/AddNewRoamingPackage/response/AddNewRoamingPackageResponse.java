package com.pelsarel.app.utils.domain.modelo.buyBags.AddNewRoamingPackage.response;

/** Reply of AddNewPackageRoaming (BuyBagsPackagesServices); its members come with the bag purchase that reads them. */
public class AddNewRoamingPackageResponse {
}
