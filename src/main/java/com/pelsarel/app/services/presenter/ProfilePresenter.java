/*
 * Sends three profile operations through ServiceManger.executeOperation, each with its response
 * type: reading benefit category preferences, updating them, and the password change. Every
 * callback is a Reply, whose shared onError ends the loading and shows the serviceNotRespond text,
 * so each case only supplies onSuccess. On success the View method gets the reply as is and this
 * class does not call hideLoading, so the View must end loading itself. setView must come first,
 * since callbacks read the field when the reply arrives.
 */
package com.pelsarel.app.services.presenter;

import android.app.Activity;
import android.content.Context;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveCategoryPreferencesResponseMain;
import com.pelsarel.app.utils.domain.modelo.benefits.UpdateCategoryPreferencesResponseMain;
import com.pelsarel.app.utils.domain.modelo.main.response.LookUp.LookupResponse;
import com.pelsarel.app.utils.domain.modelo.miPerfil.Modify.response.ModifyResponse;
import com.pelsarel.app.utils.domain.modelo.miPerfil.updatePasswordEditProfile.response.UpdatePasswordEditProfileResponse;
import com.pelsarel.app.utils.domain.modelo.miPerfil.updateProfileInformation.response.UpdateProfileInformationResponse;

/**
 * Runs the profile's operations (benefit category preferences, the password change) and hands
 * each reply to its View.
 */
public class ProfilePresenter {

    public interface View {
        void RetrieveCategoryPreferences(RetrieveCategoryPreferencesResponseMain response);

        void UpdateCategoryPreferences(UpdateCategoryPreferencesResponseMain response);

        void hideLoading();

        void validateLookUp(LookupResponse response);

        void showMessageError(String message);

        void modifyResponse(ModifyResponse response);

        void actualizaDatosUsuarios(UpdateProfileInformationResponse response);

        void actualizaPasswordUsuarios(UpdatePasswordEditProfileResponse response);

        Context context();
    }

    /**
     * Read by Reply at callback time, so a later setView redirects replies still pending.
     */
    private View view;

    public ProfilePresenter setView(View view) {
        this.view = view;
        return this;
    }

    public void consultaAdaptadorMobileFirst(Operations operation, String json, Activity activity) {
        switch (operation) {
            case RetrieveCategoryPreferences:
                ServiceManger.executeOperation(operation, json, RetrieveCategoryPreferencesResponseMain.class,
                        new Reply<RetrieveCategoryPreferencesResponseMain>() {
                            @Override
                            public void onSuccess(RetrieveCategoryPreferencesResponseMain response) {
                                // The reply goes to the View unchecked, null included.
                                view.RetrieveCategoryPreferences(response);
                            }
                        });
                break;
            case UpdateCategoryPreferences:
                ServiceManger.executeOperation(operation, json, UpdateCategoryPreferencesResponseMain.class,
                        new Reply<UpdateCategoryPreferencesResponseMain>() {
                            @Override
                            public void onSuccess(UpdateCategoryPreferencesResponseMain response) {
                                view.UpdateCategoryPreferences(response);
                            }
                        });
                break;
            case UpdatePasswordEditProfile:
                ServiceManger.executeOperation(operation, json, UpdatePasswordEditProfileResponse.class,
                        new Reply<UpdatePasswordEditProfileResponse>() {
                            @Override
                            public void onSuccess(UpdatePasswordEditProfileResponse response) {
                                // A password change reply goes to actualizaPasswordUsuarios
                                // whatever its acknowledgement says.
                                view.actualizaPasswordUsuarios(response);
                            }
                        });
                break;
            default:
                // Any other operation, including the profile data and lookup methods the View
                // declares, is ignored with no call or callback.
                break;
        }
    }

    /** A failed call: the loading ends and the View says the service does not respond. */
    private abstract class Reply<T> implements OperationCallback<T> {
        /**
         * Reply is an inner, non-static class, so it reaches the presenter's view field. It is
         * abstract because each case supplies its own onSuccess.
         */
        @Override
        public void onError(String message) {
            // hideLoading runs before the message so the spinner is gone when the error shows; the
            // failure's own message is dropped.
            view.hideLoading();
            view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
        }
    }
}
