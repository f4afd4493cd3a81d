package com.pelsarel.app.utils.domain.modelo.buyBags.AddNewPackage.response;

/** Reply of AddNewPackage (BuyBagsPackagesServices); its members come with the bag purchase that reads them. */
public class AddNewPackageResponse {
}
