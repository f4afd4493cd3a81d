/*
 * Result of the chatbot address request: the response, or a failure without detail.
 */
package com.pelsarel.app.services.retrofit.callbacks;

import com.pelsarel.app.utils.domain.modelo.ClaroBot.ClaroBotResponse;

public interface ClaroBotCallBack {
    void onSuccess(ClaroBotResponse response);

    void onError();
}
