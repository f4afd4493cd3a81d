package com.pelsarel.app.utils.domain.modelo.main.RetrieveAccountStatementPDF.response;

/** Reply of BillingServices.getElectronicAccountStatementPDF; no screen reads it. */
public class ElectronicAccountStatementPDFresponse {
}
