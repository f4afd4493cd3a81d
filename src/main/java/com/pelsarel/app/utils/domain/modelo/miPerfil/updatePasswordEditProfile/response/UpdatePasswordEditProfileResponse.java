package com.pelsarel.app.utils.domain.modelo.miPerfil.updatePasswordEditProfile.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** Reply of UpdatePasswordEditProfile: whether the current password was right and the new one kept. */
public class UpdatePasswordEditProfileResponse {

    private CreateNewRegisterResponse updatePasswordEditProfileResponse;

    public CreateNewRegisterResponse getUpdatePasswordEditProfileResponse() {
        return updatePasswordEditProfileResponse;
    }
}
