package com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.getPaperless.response;

import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.EBillAcknowledgement;

/** Reply of GetPaperless: whether the account's bill is paper-less, and the e-mail it goes to. */
public class GetPaperlessResponse {

    private Body getPaperlessResponse;

    public Body getGetPaperlessResponse() {
        return getPaperlessResponse;
    }

    public static class Body extends EBillAcknowledgement {
        private boolean paperless;
        private String email;

        public boolean isPaperless() {
            return paperless;
        }

        public String getEmail() {
            return email;
        }
    }
}
