/*
 * A one-method callback whose implementers react in onTokenFail, which takes no arguments.
 */
package com.pelsarel.app.utils.view.interfaces;

public interface TokenSSOFailCallback {
    void onTokenFail();
}
