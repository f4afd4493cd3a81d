package com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica;

/** The acknowledgement that each e-bill reply carries ("SUCCESS" when the operation was done). */
public class EBillAcknowledgement {

    private String acknowledgementIndicator;
    private String acknowledgementCode;
    private String acknowledgementDescription;

    public String getAcknowledgementIndicator() {
        return acknowledgementIndicator;
    }

    public String getAcknowledgementCode() {
        return acknowledgementCode;
    }

    public String getAcknowledgementDescription() {
        return acknowledgementDescription;
    }
}
