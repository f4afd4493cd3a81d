package com.pelsarel.app.services.retrofit.callbacks;

/** The reply of one backend operation, parsed; null on onError when the call itself failed. */
public interface OperationCallback<T> {
    void onSuccess(T response);

    void onError(String message);
}
