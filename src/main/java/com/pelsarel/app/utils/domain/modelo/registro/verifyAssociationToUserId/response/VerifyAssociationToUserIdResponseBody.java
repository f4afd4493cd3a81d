package com.pelsarel.app.utils.domain.modelo.registro.verifyAssociationToUserId.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** Whether the mobile number belongs to the RUT. */
public class VerifyAssociationToUserIdResponseBody extends CreateNewRegisterResponse {

    private boolean associated;

    public boolean isAssociated() {
        return associated;
    }
}
