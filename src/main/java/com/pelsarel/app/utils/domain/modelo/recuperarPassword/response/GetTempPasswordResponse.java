package com.pelsarel.app.utils.domain.modelo.recuperarPassword.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** Reply of GetTempPassword / GetTempPasswordResend: whether the one-time code was sent. */
public class GetTempPasswordResponse {

    private CreateNewRegisterResponse getTempPasswordAcknowledgementResponse;

    public CreateNewRegisterResponse getGetTempPasswordAcknowledgementResponse() {
        return getTempPasswordAcknowledgementResponse;
    }
}
