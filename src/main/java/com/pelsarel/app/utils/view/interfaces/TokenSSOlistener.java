package com.pelsarel.app.utils.view.interfaces;

/** What TokenSSOTask hands back; each caller overrides the one it waits for. */
public interface TokenSSOlistener {

    /** Sign-in: the user's credentials were accepted. */
    default void onCompleteTokenService(String error, String token) {
    }

    /** Encrypted variant: the access token and the single-sign-on token. */
    default void onTokenSuccess(String token, String tokensso) {
    }
}
