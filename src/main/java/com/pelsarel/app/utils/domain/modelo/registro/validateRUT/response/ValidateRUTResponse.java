package com.pelsarel.app.utils.domain.modelo.registro.validateRUT.response;

/** Reply of ValidateRUT (fixed-line registration: RUT and serial number). */
public class ValidateRUTResponse {

    private ValidateRUTResponseBody validateRUTResponse;

    public ValidateRUTResponseBody getValidateRUTResponse() {
        return validateRUTResponse;
    }
}
