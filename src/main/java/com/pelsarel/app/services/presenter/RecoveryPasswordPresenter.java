/*
 * Each instance runs one recovery step: the constructor stores the View and at once sends the
 * operation through ServiceManger.executeOperation, and the Reply callback hands the result back.
 * The three static counters count failed acknowledgements per step and are shared by every
 * instance, so a screen can read how many tries failed across several presenters. Any call that
 * fails without a reply ends the activity through the shared Reply.onError.
 */
package com.pelsarel.app.services.presenter;

import android.content.Context;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation.RetrieveProfileInformationResponse;
import com.pelsarel.app.utils.domain.modelo.recuperarPassword.response.GetTempPasswordResponse;
import com.pelsarel.app.utils.domain.modelo.recuperarPassword.response.UpdatePasswordResponse;
import com.pelsarel.app.utils.domain.modelo.recuperarPassword.response.ValidateTempPasswordResponse;

/**
 * Runs one step of the password recovery as soon as it is made, and hands the reply to the View.
 * The counters keep the failed tries of each step (RUT, code, new password) across steps.
 */
public class RecoveryPasswordPresenter {

    public interface View {
        void pantallaRecuperarContrasenaInicial();

        void pantallaValidacionRut();

        void showUserData(RetrieveProfileInformationResponse response);

        void pantallaValidacionContrasena();

        void getTempPassword(GetTempPasswordResponse response);

        void validateTempPassword(ValidateTempPasswordResponse response);

        void updatePassword(UpdatePasswordResponse response);

        void finalizaActividad();

        Context context();

        void showMessageError(String error);

        void hideLoading();
    }

    /**
     * Static and shared by all instances; counts non-SUCCESS temporary-password replies and is
     * never reset in this class.
     */
    public static int tryeCounter = 0;
    /**
     * Counts failed code validations, and a SUCCESS resets it, so two failures then a success go
     * 0, 1, 2, 0.
     */
    public static int tryeCounter2 = 0;
    /**
     * Counts non-SUCCESS password updates; never reset in this class.
     */
    public static int tryCounter3 = 0;

    private View view;

    public RecoveryPasswordPresenter(View view, Operations operation, String json, Context context) {
        this.view = view;
        // The call starts in the constructor, after the view is stored, so callbacks use the view
        // given here unless setView replaces it first.
        execute(operation, json);
    }

    public RecoveryPasswordPresenter setView(View view) {
        this.view = view;
        return this;
    }

    private void execute(Operations operation, String json) {
        switch (operation) {
            case GetTempPassword:
            // A resend is handled exactly like the first request.
            case GetTempPasswordResend:
                ServiceManger.executeOperation(operation, json, GetTempPasswordResponse.class, new Reply<GetTempPasswordResponse>() {
                    @Override
                    public void onSuccess(GetTempPasswordResponse response) {
                        if (!"SUCCESS".equals(response.getGetTempPasswordAcknowledgementResponse().getAcknowledgementIndicator())) {
                            // A failure is counted, but the reply still goes to getTempPassword,
                            // so the View decides what to show.
                            tryeCounter++;
                        }
                        view.getTempPassword(response);
                    }
                });
                break;
            case RetrieveProfileInformation:
                ServiceManger.executeOperation(operation, json, RetrieveProfileInformationResponse.class, new Reply<RetrieveProfileInformationResponse>() {
                    @Override
                    public void onSuccess(RetrieveProfileInformationResponse response) {
                        view.showUserData(response);
                    }
                });
                break;
            case ValidateTempPassword:
                ServiceManger.executeOperation(operation, json, ValidateTempPasswordResponse.class, new Reply<ValidateTempPasswordResponse>() {
                    @Override
                    public void onSuccess(ValidateTempPasswordResponse response) {
                        if ("SUCCESS".equals(response.getCreateNewRegisterResponse().getAcknowledgementIndicator())) {
                            tryeCounter2 = 0;
                            // Only a SUCCESS reply reaches validateTempPassword; a failure shows
                            // the validation screen again without the reply.
                            view.validateTempPassword(response);
                        } else {
                            tryeCounter2++;
                            view.pantallaValidacionContrasena();
                        }
                    }
                });
                break;
            case UpdatePassword:
                ServiceManger.executeOperation(operation, json, UpdatePasswordResponse.class, new Reply<UpdatePasswordResponse>() {
                    @Override
                    public void onSuccess(UpdatePasswordResponse response) {
                        if (!"SUCCESS".equals(response.getCreateNewRegisterResponse().getAcknowledgementIndicator())) {
                            // As with the temporary password, the counter rises but updatePassword
                            // still receives the reply.
                            tryCounter3++;
                        }
                        view.updatePassword(response);
                    }
                });
                break;
            default:
                break;
        }
    }

    /** A reply that did not come (no network, no server) ends the recovery. */
    private abstract class Reply<T> implements OperationCallback<T> {
        @Override
        public void onError(String message) {
            // A failed call closes the activity rather than showing a message, and the error text
            // is dropped.
            view.finalizaActividad();
        }
    }
}
