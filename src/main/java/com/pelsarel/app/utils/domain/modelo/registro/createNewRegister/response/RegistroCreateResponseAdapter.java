package com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response;

/** Reply of CreateNewRegister: whether the user was created. */
public class RegistroCreateResponseAdapter {

    private CreateNewRegisterResponse createNewRegisterResponse;

    public CreateNewRegisterResponse getCreateNewRegisterResponse() {
        return createNewRegisterResponse;
    }
}
