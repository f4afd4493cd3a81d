/*
 * Its only key maps directly onto EBillAcknowledgement; if that key is absent, the getter returns
 * null.
 */
package com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.setPaperless.response;

import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.EBillAcknowledgement;

/** Reply of SetPaperless. */
public class SetPaperlessResponse {

    private EBillAcknowledgement setPaperlessResponse;

    public EBillAcknowledgement getSetPaperlessResponse() {
        return setPaperlessResponse;
    }
}
