package com.pelsarel.app.utils.domain.modelo.registro.associateAccount.response;

import com.pelsarel.app.utils.domain.modelo.registro.createNewRegister.response.CreateNewRegisterResponse;

/** Acknowledgement of AssociateAccount. */
public class AssociateAccountResponse extends CreateNewRegisterResponse {
}
