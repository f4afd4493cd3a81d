/*
 * Gets tokens from the SSO getToken call by two paths. request, reached through
 * executeTaskServiceWithFailCallBack, sends the credentials given to the constructor;
 * executeTaskServicesEncrypt decrypts the ones kept in preferences. On success both paths store
 * token_sso as "tokenSSO" before telling their listeners. Failures differ: the plain path always
 * calls the fail callback and then passes the parsed refusal to a sign-in activity, while the
 * encrypted path calls the fail callback only if one is set.
 */
package com.pelsarel.app.services.commons.tasks;

import android.app.Activity;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelsarel.app.services.presenter.LoginPresenter;
import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.utils.commons.UserPreferences;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.login.response.IdentityLoginResponse;
import com.pelsarel.app.utils.view.interfaces.TokenSSOFailCallback;
import com.pelsarel.app.utils.view.interfaces.TokenSSOlistener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in with the sign-in service (again, for a signed-in user) and keeps its tokens. A
 * refusal goes to the fail callback, and its acknowledgement to the sign-in screen
 * (LoginPresenter.View.validateCredentials).
 */
public class TokenSSOTask {

    private final Activity activity;
    private final String user;
    private final String password;
    private final TokenSSOlistener listener;
    /**
     * Not final, because the three-argument constructor and executeTaskServiceWithFailCallBack set
     * it after construction.
     */
    private TokenSSOFailCallback failCallback;
    /**
     * Set only by the (Activity, TokenEncryptListener) constructor, after it delegates.
     */
    private TokenEncryptListener encryptListener;

    /** What the encrypted variant hands back: the access token and the signed-in user's RUT. */
    public interface TokenEncryptListener {
        void onToken(String token, String rut);
    }

    /** A token for the signed-in user, with the credentials that the sign-in kept encrypted. */
    public TokenSSOTask(Activity activity, TokenEncryptListener encryptListener) {
        // User, password and listener stay null, so this instance only fits
        // executeTaskServicesEncrypt, which reports through encryptListener.
        this(activity, null, null, null);
        this.encryptListener = encryptListener;
    }

    public TokenSSOTask(Activity activity, String user, String password, TokenSSOlistener listener) {
        this.activity = activity;
        this.user = user;
        this.password = password;
        this.listener = listener;
    }

    /** For a signed-in user: signs in again with the credentials that the sign-in kept (executeTaskServicesEncrypt). */
    public TokenSSOTask(Activity activity, TokenSSOlistener listener, TokenSSOFailCallback failCallback) {
        this(activity, null, null, listener);
        this.failCallback = failCallback;
    }

    /**
     * Replaces any fail callback given to the constructor before the request is sent.
     */
    public void executeTaskServiceWithFailCallBack(TokenSSOFailCallback failCallback) {
        this.failCallback = failCallback;
        request(user, password);
    }

    private void request(String user, String password) {
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", user);
        credentials.put("password", password);
        ServiceManger.getSSOServices().getToken(credentials).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body().get("access_token").getAsString();
                    String tokenSSO = response.body().get("token_sso").getAsString();
                    // token_sso is stored before either listener call, so a listener can already
                    // read it from preferences.
                    Tools.getUserPreferences().setConfiguration("tokenSSO", tokenSSO);
                    // onCompleteTokenService gets null first, and then onTokenSuccess gets both
                    // tokens, in that order.
                    listener.onCompleteTokenService(null, token);
                    listener.onTokenSuccess(token, tokenSSO);
                } else {
                    IdentityLoginResponse refusal = null;
                    try {
                        // If the error body cannot be read or parsed, refusal stays null and is
                        // still passed to refused.
                        refusal = new Gson().fromJson(response.errorBody().string(), IdentityLoginResponse.class);
                    } catch (Exception e) {
                        Tools.prettyLogger(e.getMessage(), "E");
                    }
                    refused(refusal);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure has no body, so the refusal is null.
                refused(null);
            }
        });
    }

    /**
     * Asks for a token with the credentials kept at sign-in (data_user / data_password, AES with
     * data_key). A refusal or unreadable credentials go to the fail callback, when there is one.
     */
    public void executeTaskServicesEncrypt() {
        // The map is built outside the try so that the reply callback can hand back the decrypted
        // username.
        Map<String, String> credentials = new HashMap<>();
        try {
            UserPreferences preferences = Tools.getUserPreferences();
            Cipher cipher = Cipher.getInstance("AES");
            // One key, decoded from Base64 data_key, decrypts both values, and the same Cipher
            // instance serves both doFinal calls.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(preferences.getStringForKey("data_key", ""), Base64.NO_WRAP), "AES"));
            credentials.put("username", new String(cipher.doFinal(Base64.decode(preferences.getStringForKey("data_user", ""), Base64.NO_WRAP)), StandardCharsets.UTF_8));
            credentials.put("password", new String(cipher.doFinal(Base64.decode(preferences.getStringForKey("data_password", ""), Base64.NO_WRAP)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Tools.prettyLogger(e.getMessage(), "E");
            encryptedFailed();
            return;
        }
        ServiceManger.getSSOServices().getToken(credentials).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body().get("access_token").getAsString();
                    String tokenSSO = response.body().get("token_sso").getAsString();
                    Tools.getUserPreferences().setConfiguration("tokenSSO", tokenSSO);
                    // Each listener is optional, since each constructor fills at most one of them.
                    if (listener != null) {
                        listener.onTokenSuccess(token, tokenSSO);
                    }
                    if (encryptListener != null) {
                        // The value handed back as the RUT is the decrypted username.
                        encryptListener.onToken(token, credentials.get("username"));
                    }
                } else {
                    encryptedFailed();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                encryptedFailed();
            }
        });
    }

    /**
     * Without a fail callback, a failure on the encrypted path is silent.
     */
    private void encryptedFailed() {
        if (failCallback != null) {
            failCallback.onTokenFail();
        }
    }

    private void refused(IdentityLoginResponse refusal) {
        failCallback.onTokenFail();
        // The refusal reaches the activity only when the activity implements LoginPresenter.View,
        // and only after the fail callback has run.
        if (activity instanceof LoginPresenter.View) {
            ((LoginPresenter.View) activity).validateCredentials(refusal);
        }
    }
}
