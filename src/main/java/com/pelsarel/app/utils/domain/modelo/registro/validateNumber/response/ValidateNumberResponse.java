package com.pelsarel.app.utils.domain.modelo.registro.validateNumber.response;

/** Reply of ValidateNumber: whether the verification code was sent to the number. */
public class ValidateNumberResponse {

    private ValidaNumeroRespuesta validaNumeroRespuesta;

    public ValidaNumeroRespuesta getValidaNumeroRespuesta() {
        return validaNumeroRespuesta;
    }
}
