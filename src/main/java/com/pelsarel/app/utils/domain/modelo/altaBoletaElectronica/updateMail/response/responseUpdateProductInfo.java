package com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.updateMail.response;

/** Reply of BillingServices.updateProductInfo; no screen reads it. */
public class responseUpdateProductInfo {
}
