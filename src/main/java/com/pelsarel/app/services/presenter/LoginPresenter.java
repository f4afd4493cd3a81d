/*
 * Sends the sign-in screen's three calls through ServiceManger.executeOperation: credential check,
 * profile data and associated accounts. Credential and profile replies go straight to the View,
 * with a failed call delivered as null so the View handles both cases in one method. The accounts
 * reply is checked for a SUCCESS acknowledgement and stored through DatabaseHelper, and only after
 * the save finishes does the View learn whether the user has accounts. context must be the
 * Activity, because the accounts path casts it.
 */
package com.pelsarel.app.services.presenter;

import android.app.Activity;
import android.content.Context;

import com.pelsarel.app.database.DatabaseHelper;
import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation;
import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.login.response.IdentityLoginResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.LookUp.LookupResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveAssociatedAccounts.RetrieveAssociatedAccountsResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveProfileInformationResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveRolesInfo.RetrieveRolesInfoResponse;

/** Runs the sign-in screen's operations and hands each reply to its View. */
public class LoginPresenter {

    public interface View {
        void getUserData(RetrieveProfileInformationResponse response);

        void lookup(LookupResponse response);

        void retrieveRolesInfo(RetrieveRolesInfoResponse response);

        void setTodoClaro();

        void validateCredentials(IdentityLoginResponse response);

        void userWithoutAccounts();

        Context context();

        void showMessageError(String message);

        void showInputUserError();

        void showLoading();

        void hidenLoading();
    }

    private View view;

    public LoginPresenter setView(View view) {
        this.view = view;
        return this;
    }

    public void executeMainObserver(Operations operation, String json, Context context) {
        switch (operation) {
            case ValidateCredentials:
                ServiceManger.executeOperation(operation, json, IdentityLoginResponse.class, new OperationCallback<IdentityLoginResponse>() {
                    @Override
                    public void onSuccess(IdentityLoginResponse response) {
                        view.validateCredentials(response);
                    }

                    @Override
                    public void onError(String message) {
                        // A failed call reaches validateCredentials as null, not showMessageError,
                        // so the View must treat null as a failed sign-in.
                        view.validateCredentials(null);
                    }
                });
                break;
            case RetrieveProfileInformation:
                ServiceManger.executeOperation(operation, json, RetrieveProfileInformationResponse.class, new OperationCallback<RetrieveProfileInformationResponse>() {
                    @Override
                    public void onSuccess(RetrieveProfileInformationResponse response) {
                        view.getUserData(response);
                    }

                    @Override
                    public void onError(String message) {
                        // Same as above: a failure arrives as a null profile.
                        view.getUserData(null);
                    }
                });
                break;
            case RetrieveAssociatedAccounts:
                ServiceManger.executeOperation(operation, json, RetrieveAssociatedAccountsResponse.class, new OperationCallback<RetrieveAssociatedAccountsResponse>() {
                    @Override
                    public void onSuccess(RetrieveAssociatedAccountsResponse response) {
                        // The context from executeMainObserver is kept for the database save.
                        saveAssociatedAccounts(response, context);
                    }

                    @Override
                    public void onError(String message) {
                        view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
                    }
                });
                break;
            // Other operations, including lookup and roles, make no call here.
            default:
                break;
        }
    }

    /** Stores the user's accounts and services, then goes on with or without accounts. */
    private void saveAssociatedAccounts(RetrieveAssociatedAccountsResponse response, Context context) {
        // Throws ClassCastException if the caller passed a Context that is not an Activity.
        Activity activity = (Activity) context;
        // The constant comes first in equals, so a null indicator counts as not SUCCESS instead of
        // throwing.
        if (!"SUCCESS".equals(response.getAcknowledgementIndicator())) {
            // The error text is built from the reply's code and description with the general
            // configuration, and nothing is saved.
            view.showMessageError(Tools.obtenerMensajeError(response.getAcknowledgementCode(),
                    response.getAcknowledgementDescription(), activity, Tools.getGeneralConfiguration()));
            return;
        }
        // The View is told only from the save's callbacks, so navigation never runs before the
        // accounts are stored.
        DatabaseHelper.getInstance(activity).saveAssociatedAccounts(activity, response, new TaskBooleanOperation() {
            @Override
            public void onSuccess() {
                // A successful reply with a null or empty account list leads to
                // userWithoutAccounts; any account leads to setTodoClaro.
                if (response.getAssociatedAccounts() == null || response.getAssociatedAccounts().isEmpty()) {
                    view.userWithoutAccounts();
                } else {
                    view.setTodoClaro();
                }
            }

            @Override
            public void onError() {
                // A failed save is shown with the same serviceNotRespond text as a failed call.
                view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
            }
        });
    }
}
