/*
 * Wraps the four configuration-service calls and turns each Retrofit reply into a
 * SpeedyServicesCallback result through relay. getToken also stores the reply's "token" string and
 * the current time under "cacheTime_4" before telling the caller; the other calls only pass the
 * body on. The proxy is built once per repository, against the configuration base URL.
 */
package com.pelsarel.app.services.retrofit.repository;

import com.google.gson.JsonObject;
import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.SpeedyServicesCallback;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.model.BaseResponse;
import com.pelsarel.app.utils.model.configuracion.request.EnviarDatosPush;
import com.pelsarel.app.utils.model.configuracion.request.ObtenerConfiguracionRequest;
import com.pelsarel.app.utils.model.configuracion.request.ObtenerPaisesRequest;
import com.pelsarel.app.utils.model.configuracion.request.ObtenerTokenRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The configuration service's calls; the token it hands out is kept in the preferences. */
public class ConfigurationServiceRepository {

    /**
     * Built when the repository is made, so the configuration address read then stays fixed for
     * this instance's calls.
     */
    private final ServiceManger.ConfigurationServices services = ServiceManger.getConfigurationServices();

    public void getToken(ObtenerTokenRequest request, SpeedyServicesCallback callback) {
        services.getToken(request).enqueue(relay(callback, body -> {
            // Runs before callback.onSuccess, so the caller already finds the new token saved; the
            // time is in epoch milliseconds.
            Tools.getUserPreferences().setTokenSpeedy(body.get("token").getAsString());
            Tools.getUserPreferences().setLongForKey("cacheTime_4", System.currentTimeMillis());
        }));
    }

    public void getArchivoConf(ObtenerConfiguracionRequest request, SpeedyServicesCallback callback) {
        services.getArchivoConf(request).enqueue(relay(callback, null));
    }

    public void getPaises(ObtenerPaisesRequest request, SpeedyServicesCallback callback) {
        services.getPaises(request).enqueue(relay(callback, null));
    }

    public void sendDataPushToSpeedyServer(EnviarDatosPush request, SpeedyServicesCallback callback) {
        services.sendDataPush(request).enqueue(relay(callback, null));
    }

    private interface OnBody<T> {
        void accept(T body);
    }

    /**
     * A 2xx reply with a body runs onBody first, then onSuccess with the same body. Otherwise the
     * caller gets the code and reason, for example 503 with its status message. A transport
     * failure gets code 0, which no HTTP reply has, and the exception's message.
     */
    private static <T> Callback<T> relay(SpeedyServicesCallback callback, OnBody<T> onBody) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (onBody != null) {
                        onBody.accept(response.body());
                    }
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(new BaseResponse(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onError(new BaseResponse(0, t.getMessage()));
            }
        };
    }
}
