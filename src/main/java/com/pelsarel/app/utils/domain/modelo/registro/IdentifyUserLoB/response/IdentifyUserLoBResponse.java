/*
 * Wraps one IdentifyUserLoBResponseBody, which adds the registered flag and the line of business
 * to the shared acknowledgement block.
 */
package com.pelsarel.app.utils.domain.modelo.registro.IdentifyUserLoB.response;

/** Reply of IdentifyUserLoB. */
public class IdentifyUserLoBResponse {

    private IdentifyUserLoBResponseBody identifyUserLoBResponse;

    public IdentifyUserLoBResponseBody getIdentifyUserLoBResponse() {
        return identifyUserLoBResponse;
    }
}
