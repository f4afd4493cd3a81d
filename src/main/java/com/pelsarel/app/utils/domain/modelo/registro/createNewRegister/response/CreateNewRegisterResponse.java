package com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response;

/**
 * An acknowledgement block: "SUCCESS" or "ERROR", a code and a description. Sign-in, password
 * recovery and registration replies carry it.
 */
public class CreateNewRegisterResponse {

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
