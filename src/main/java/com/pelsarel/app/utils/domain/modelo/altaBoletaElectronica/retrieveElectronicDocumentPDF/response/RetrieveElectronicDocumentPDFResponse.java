/*
 * Gson target for a bill document. Its single top-level key holds the acknowledgement fields
 * together with the file name and the document text.
 */
package com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveElectronicDocumentPDF.response;

import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.EBillAcknowledgement;

/** Reply of RetrieveElectronicDocumentPDF: the bill's PDF (Base64) and its file name. */
public class RetrieveElectronicDocumentPDFResponse {

    private Body retrieveElectronicDocumentPDFResponse;

    public Body getRetrieveElectronicDocumentPDFResponse() {
        return retrieveElectronicDocumentPDFResponse;
    }

    /**
     * Extends EBillAcknowledgement, so the indicator, code and description are read from the same
     * JSON object as fileName and document.
     */
    public static class Body extends EBillAcknowledgement {
        private String fileName;
        /**
         * Held as raw text; turning it into bytes or a file is left to the caller.
         */
        private String document;

        public String getFileName() {
            return fileName;
        }

        public String getDocument() {
            return document;
        }
    }
}
