/*
 * Builds Retrofit clients for the backend and runs its generic operations. Every client comes from
 * getRetrofit, whose callback executor posts to the main thread through MAIN, so each callback
 * here and in its callers can touch views. Each getter builds a fresh Retrofit and proxy per call;
 * nothing is cached. executeOperation is the shared path: it percent-encodes the JSON array, posts
 * it as the params query to the operation's path, and converts the reply with Gson. Non-2xx
 * replies, empty bodies and transport failures go to onError.
 */
package com.pelsarel.app.services.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Constantes;
import com.pelsarel.app.utils.domain.modelo.MSISDNheader.MSISDNheaderResponse;
import com.pelsarel.app.utils.model.configuracion.request.EnviarDatosPush;
import com.pelsarel.app.utils.model.configuracion.request.ObtenerConfiguracionRequest;
import com.pelsarel.app.utils.model.configuracion.request.ObtenerPaisesRequest;
import com.pelsarel.app.utils.model.configuracion.request.ObtenerTokenRequest;
import com.pelsarel.app.utils.model.configuracion.response.ObtenerConfiguracionResponse;
import com.pelsarel.app.utils.model.configuracion.response.ObtenerPaisesResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The Retrofit services of the backend (base URL from Constantes). Replies reach their callbacks
 * on the main thread.
 */
public class ServiceManger {

    /**
     * Bound to the main looper when the class loads; getRetrofit hands MAIN::post to Retrofit as
     * its callback executor.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The configuration service (token, configuration file, countries, push registration). */
    public interface ConfigurationServices {
        @POST("token")
        Call<JsonObject> getToken(@Body ObtenerTokenRequest request);

        @POST("archivo")
        Call<ObtenerConfiguracionResponse> getArchivoConf(@Body ObtenerConfiguracionRequest request);

        @POST("paises")
        Call<ObtenerPaisesResponse> getPaises(@Body ObtenerPaisesRequest request);

        @POST("push")
        Call<JsonObject> sendDataPush(@Body EnviarDatosPush request);
    }

    /** The sign-in service: user and password for a token. */
    public interface SSOServices {
        @POST("sso/token")
        Call<JsonObject> getToken(@Body Map<String, String> credentials);
    }

    /** The backend's operations, as BillingServices and BuyBagsPackagesServices send them. */
    public interface MainServices {
        /**
         * encoded = true on both, so the path keeps its slashes and params is not encoded a second
         * time after encodeParams; params travels in the query string.
         */
        @Headers("Content-Type: application/x-www-form-urlencoded")
        @POST("{path}")
        Call<JsonElement> execute(@Path(value = "path", encoded = true) String path,
                                  @Query(value = "params", encoded = true) String params);
    }

    /** The MSISDN header service: it answers with the line that the network put in the headers. */
    public interface MSISDNServices {
        /**
         * "." resolves to the base URL itself, so the trailing slash that getMSISDNServices adds
         * decides the address requested.
         */
        @GET(".")
        Call<MSISDNheaderResponse> getMSISDNheader(@HeaderMap HashMap<String, String> headers);
    }

    /**
     * Retrofit's builder throws IllegalArgumentException for a base URL whose path does not end in
     * "/".
     */
    public static Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN::post)
                .build();
    }

    public static ConfigurationServices getConfigurationServices() {
        return getRetrofit(Constantes.getRUTA_SERVICIOS_CONFIGURACION()).create(ConfigurationServices.class);
    }

    public static SSOServices getSSOServices() {
        return getRetrofit(Constantes.getBASE_URL()).create(SSOServices.class);
    }

    /** The MSISDN service at endPoint: a whole address, or one relative to the backend's. */
    public static MSISDNServices getMSISDNServices(String endPoint, boolean relative) {
        // A relative endPoint is appended with no separator: "msisdn" becomes BASE_URL + "msisdn",
        // so BASE_URL has to end in "/".
        String url = relative ? Constantes.getBASE_URL() + endPoint : endPoint;
        // Adds the slash that Retrofit demands: "…/msisdn" becomes "…/msisdn/", and a slash
        // already present is kept.
        return getRetrofit(url.endsWith("/") ? url : url + "/").create(MSISDNServices.class);
    }

    public static <T> T getServices(Class<T> services) {
        return getRetrofit(Constantes.getBASE_URL()).create(services);
    }

    /** The "params" of an operation: the JSON array, percent-encoded. */
    public static String encodeParams(String jsonArray) {
        try {
            // Form encoding turns [{"a":1}] into %5B%7B%22a%22%3A1%7D%5D and spaces into "+".
            // UTF-8 always exists, so the catch only turns the checked exception into an unchecked
            // one.
            return URLEncoder.encode(jsonArray, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs an operation with its "[json]" parameters and parses the reply as the given type. */
    public static <T> void executeOperation(Operations operation, String jsonArray, Class<T> type,
                                            OperationCallback<T> callback) {
        getServices(MainServices.class).execute(operation.getPath(), encodeParams(jsonArray))
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        // A 2xx reply with no body, such as 204, counts as an error too.
                        if (response.isSuccessful() && response.body() != null) {
                            // A fresh Gson maps the already parsed JsonElement into type; members
                            // that the class lacks are skipped.
                            callback.onSuccess(new Gson().fromJson(response.body(), type));
                        } else {
                            // Only the status code reaches the caller, for example "HTTP 404"; the
                            // error body is not read.
                            callback.onError("HTTP " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        // The throwable's message, which can be null.
                        callback.onError(t.getMessage());
                    }
                });
    }
}
