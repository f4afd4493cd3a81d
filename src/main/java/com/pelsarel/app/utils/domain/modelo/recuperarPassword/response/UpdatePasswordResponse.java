package com.pelsarel.app.utils.domain.modelo.recuperarPassword.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** Reply of UpdatePassword: whether the new password was stored. */
public class UpdatePasswordResponse {

    private CreateNewRegisterResponse createNewRegisterResponse;

    public CreateNewRegisterResponse getCreateNewRegisterResponse() {
        return createNewRegisterResponse;
    }
}
