/*
 * Wraps one AssociateAccountResponse under a field named for association or disassociation; that
 * body carries only the shared acknowledgement block.
 */
package com.pelsarel.app.utils.domain.modelo.registro.associateAccount.response;

/** Reply of AssociateAccount. */
public class AssociateAccountRes {

    private AssociateAccountResponse associateOrDisassociateAccountResponse;

    public AssociateAccountResponse getAssociateOrDisassociateAccountResponse() {
        return associateOrDisassociateAccountResponse;
    }
}
