package com.pelsarel.app.utils.domain.modelo.MSISDNheader;

/** The line (MSISDN) that the operator's network put in the request's headers. */
public class MSISDNheaderResponse {

    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }
}
