package com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.productInfo;

/** Reply of BillingServices.retrieveProductInfo; no screen reads it. */
public class ResponseProductInfo {
}
