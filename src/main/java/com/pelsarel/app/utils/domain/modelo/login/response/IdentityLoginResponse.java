package com.pelsarel.app.utils.domain.modelo.login.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** Reply of ValidateCredentials (and the body of a refused sign-in): its acknowledgement block. */
public class IdentityLoginResponse {

    private CreateNewRegisterResponse createNewRegisterResponse;

    public CreateNewRegisterResponse getCreateNewRegisterResponse() {
        return createNewRegisterResponse;
    }
}
