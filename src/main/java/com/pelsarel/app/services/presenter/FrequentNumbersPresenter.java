/*
 * Sends one of three frequent-number operations through ServiceManger.executeOperation and hands
 * the reply to the matching View method. The reply helper builds each callback, so all three share
 * one failure path to showMessageError. Each View method is bound with a method reference when
 * execute runs, so setView must come first; a later setView changes only where failures go for
 * calls already made.
 */
package com.pelsarel.app.services.presenter;

import android.content.Context;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.DeleteFrequentNumber.response.DeleteFrequentNumberResponse;
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.EditAliasFrequentNumber.response.EditAliasFrequentNumberResponse;
import com.pelsarel.app.utils.domain.modelo.FrequentNumber.RetrieveFrequentNumberDetailList.response.RetrieveFrequentNumberDetailListResponse;

/** Runs the frequent numbers' operations (list, edit an alias, delete) and hands each reply to the View. */
public class FrequentNumbersPresenter {

    public interface View {
        void hideLoading();

        void showInputUserError();

        void showMessageError(String message);

        Context context();

        void deleteFrequentNumberResponse(DeleteFrequentNumberResponse response);

        void retrieveFrequentNumberDetailListResponse(RetrieveFrequentNumberDetailListResponse response);

        void editAliasFrequentNumberResponse(EditAliasFrequentNumberResponse response);
    }

    private View view;

    /**
     * Returns nothing, so it cannot be chained with execute.
     */
    public void setView(View view) {
        this.view = view;
    }

    public void execute(Operations operation, String json, Context context) {
        switch (operation) {
            case RetrieveFrequentNumberDetailList:
                // view::retrieveFrequentNumberDetailListResponse captures the current view here,
                // so a null view throws before the call is made.
                ServiceManger.executeOperation(operation, json, RetrieveFrequentNumberDetailListResponse.class,
                        reply(view::retrieveFrequentNumberDetailListResponse));
                break;
            case EditAliasFrequentNumber:
                ServiceManger.executeOperation(operation, json, EditAliasFrequentNumberResponse.class,
                        reply(view::editAliasFrequentNumberResponse));
                break;
            case DeleteFrequentNumber:
                ServiceManger.executeOperation(operation, json, DeleteFrequentNumberResponse.class,
                        reply(view::deleteFrequentNumberResponse));
                break;
            default:
                // Any other operation is ignored, with no call and no callback.
                break;
        }
    }

    /**
     * A one-method target for replies, so a method reference on the View can be passed to reply.
     */
    private interface Receiver<T> {
        void receive(T response);
    }

    /** A reply goes to its View method; a call that failed goes to showMessageError. */
    private <T> OperationCallback<T> reply(Receiver<T> receiver) {
        return new OperationCallback<T>() {
            @Override
            public void onSuccess(T response) {
                // The reply is passed on unchecked, null included.
                receiver.receive(response);
            }

            @Override
            public void onError(String message) {
                // The view is read from the field at failure time, and the failure's own message
                // is not shown.
                view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
            }
        };
    }
}
