package com.pelsarel.app.utils.domain.modelo.registro.IdentifyUserLoB.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** The RUT's line of business ("1" fixed, "2" prepaid, "3" postpaid) and whether it already has a user. */
public class IdentifyUserLoBResponseBody extends CreateNewRegisterResponse {

    private boolean registered;
    private String loB;

    public boolean isRegistered() {
        return registered;
    }

    public String getLoB() {
        return loB;
    }
}
