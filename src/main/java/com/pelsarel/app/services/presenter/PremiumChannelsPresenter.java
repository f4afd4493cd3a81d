/*
 * Dispatches RetrieveChannelsOffer or UpdateChannelStatus through the shared call helper, which
 * wraps ServiceManger.executeOperation with the response type and the View method to feed. The
 * View method is bound when execute runs, while the failure path reads the view field later, so
 * setView must come first.
 */
package com.pelsarel.app.services.presenter;

import android.app.Activity;
import android.content.Context;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.RetrieveChannelsOfferResponse;
import com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.response.UpdateChannelStatusResponse;

import java.util.function.Consumer;

/**
 * Runs the premium channels' operations (the TV and bundle cards): the offer (RetrieveChannelsOffer)
 * and the contract of a channel (UpdateChannelStatus). A reply reaches its View callback; a call
 * that fails reaches showMessageError.
 */
public class PremiumChannelsPresenter {

    public interface View {
        void retrieveChannelsOffer(RetrieveChannelsOfferResponse response);

        void updateChannelStatus(UpdateChannelStatusResponse response);

        void showMessageError(String error);

        /**
         * Empty default, so screens that do not validate input may leave it out.
         */
        default void showInputUserError() {
        }

        void hideLoading();

        Context context();
    }

    private View view;

    public PremiumChannelsPresenter setView(View view) {
        this.view = view;
        return this;
    }

    public void execute(Operations operation, String json, Activity activity) {
        if (operation == Operations.RetrieveChannelsOffer) {
            // view::retrieveChannelsOffer captures the current view here, so a null view throws
            // before the call is made.
            call(operation, json, RetrieveChannelsOfferResponse.class, view::retrieveChannelsOffer);
        } else if (operation == Operations.UpdateChannelStatus) {
            call(operation, json, UpdateChannelStatusResponse.class, view::updateChannelStatus);
        } else {
            // Any other operation reports serviceNotRespond at once and makes no call.
            view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
        }
    }

    private <T> void call(Operations operation, String json, Class<T> type, Consumer<T> deliver) {
        ServiceManger.executeOperation(operation, json, type, new OperationCallback<T>() {
            @Override
            public void onSuccess(T reply) {
                // The reply is passed on unchecked, null included.
                deliver.accept(reply);
            }

            @Override
            public void onError(String message) {
                // The failure's own message is replaced by the localized text.
                view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
            }
        });
    }
}
