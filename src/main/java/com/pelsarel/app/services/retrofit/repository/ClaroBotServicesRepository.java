/*
 * Posts a ClaroBotRequest to an address given per call and reports success only when the reply
 * holds a non-null url. An HTTP error, an empty body, a missing url or a transport failure all end
 * in the argument-less onError. Callbacks run on the main thread through ServiceManger's Retrofit.
 */
package com.pelsarel.app.services.retrofit.repository;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.ClaroBotCallBack;
import com.pelsarel.app.utils.domain.modelo.ClaroBot.ClaroBotResponse;
import com.pelsarel.app.utils.model.claroBot.ClaroBotRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** Asks the chatbot service (its address comes from the configuration) for the address of the user's chat. */
public class ClaroBotServicesRepository {

    public interface ClaroBotServices {
        @POST
        Call<ClaroBotResponse> getClaroBotUrl(@Url String url, @Body ClaroBotRequest request);
    }

    public void getClaroBotUrl(String url, ClaroBotRequest request, ClaroBotCallBack callBack) {
        ServiceManger.getServices(ClaroBotServices.class).getClaroBotUrl(url, request).enqueue(new Callback<ClaroBotResponse>() {
            @Override
            public void onResponse(Call<ClaroBotResponse> call, Response<ClaroBotResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getUrl() != null) {
                    callBack.onSuccess(response.body());
                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onFailure(Call<ClaroBotResponse> call, Throwable t) {
                callBack.onError();
            }
        });
    }
}
