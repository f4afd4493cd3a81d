/*
 * Configuration call result: the body as Object, or a code and message.
 */
package com.pelsarel.app.services.retrofit.callbacks;

import com.pelsarel.app.utils.model.BaseResponse;

public interface SpeedyServicesCallback {
    void onSuccess(Object response);

    void onError(BaseResponse response);
}
