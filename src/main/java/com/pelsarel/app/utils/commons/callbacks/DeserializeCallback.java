/*
 * Result of DeserializeAsync: the object read, or an error text.
 */
package com.pelsarel.app.utils.commons.callbacks;

public interface DeserializeCallback {
    void onResponse(Object response);

    void onFail(String error);
}
