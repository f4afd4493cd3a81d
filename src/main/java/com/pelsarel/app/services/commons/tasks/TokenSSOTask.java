package com.pelsarel.app.services.commons.tasks;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelsarel.app.services.presenter.LoginPresenter;
import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.login.response.IdentityLoginResponse;
import com.pelsarel.app.utils.view.interfaces.TokenSSOFailCallback;
import com.pelsarel.app.utils.view.interfaces.TokenSSOlistener;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in with the sign-in service and keeps its tokens. A refusal goes to the fail
 * callback, and its acknowledgement to the sign-in screen (LoginPresenter.View.validateCredentials).
 */
public class TokenSSOTask {

    private final Activity activity;
    private final String user;
    private final String password;
    private final TokenSSOlistener listener;
    private TokenSSOFailCallback failCallback;

    public TokenSSOTask(Activity activity, String user, String password, TokenSSOlistener listener) {
        this.activity = activity;
        this.user = user;
        this.password = password;
        this.listener = listener;
    }

    public void executeTaskServiceWithFailCallBack(TokenSSOFailCallback failCallback) {
        this.failCallback = failCallback;
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", user);
        credentials.put("password", password);
        ServiceManger.getSSOServices().getToken(credentials).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String token = response.body().get("access_token").getAsString();
                    String tokenSSO = response.body().get("token_sso").getAsString();
                    Tools.getUserPreferences().setConfiguration("tokenSSO", tokenSSO);
                    listener.onCompleteTokenService(null, token);
                } else {
                    IdentityLoginResponse refusal = null;
                    try {
                        refusal = new Gson().fromJson(response.errorBody().string(), IdentityLoginResponse.class);
                    } catch (Exception e) {
                        Tools.prettyLogger(e.getMessage(), "E");
                    }
                    refused(refusal);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                refused(null);
            }
        });
    }

    private void refused(IdentityLoginResponse refusal) {
        failCallback.onTokenFail();
        if (activity instanceof LoginPresenter.View) {
            ((LoginPresenter.View) activity).validateCredentials(refusal);
        }
    }
}
