/*
 * Wraps one VerifyAssociationToUserIdResponseBody, which adds the associated flag to the shared
 * acknowledgement block; the getter returns null until it is filled.
 */
package com.pelsarel.app.utils.domain.modelo.registro.verifyAssociationToUserId.response;

/** Reply of VerifyAssociationToUserId. */
public class VerifyAssociationToUserIdResponse {

    private VerifyAssociationToUserIdResponseBody verifyAssociationToUserIdResponseBody;

    public VerifyAssociationToUserIdResponseBody getVerifyAssociationToUserIdResponseBody() {
        return verifyAssociationToUserIdResponseBody;
    }
}
