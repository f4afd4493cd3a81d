package com.pelsarel.app.utils.domain.modelo.recuperarPassword.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** Reply of ValidateTempPassword: whether the one-time code was right. */
public class ValidateTempPasswordResponse {

    private CreateNewRegisterResponse createNewRegisterResponse;

    public CreateNewRegisterResponse getCreateNewRegisterResponse() {
        return createNewRegisterResponse;
    }
}
