package com.pelsarel.app.utils.domain.modelo.main.DisassociateAccount.response;

/** Reply of DisassociateAccount: whether the service left the user's accounts. */
public class DisassociateAccountResponse {

    private boolean isSuccessful;

    public boolean isIsSuccessful() {
        return isSuccessful;
    }
}
