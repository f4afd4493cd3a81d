/*
 * Sends RetrieveBillHistoryList through ServiceManger.executeOperation and gives a non-null reply
 * to getHistoryList. The view field is read only when a result or a rejection arrives, so it must
 * be set before executeMobileFirst.
 */
package com.pelsarel.app.services.presenter;

import android.app.Activity;
import android.content.Context;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.RetrieveBillHistoryListResponse;

/**
 * Runs the fixed-line card's operation (its bill history) and hands the reply to its View; a call
 * that fails, or gives no reply, reaches onErrorServices with a message, never getHistoryList.
 */
public class FixedLinesPresenter {

    public interface View {
        void getHistoryList(RetrieveBillHistoryListResponse response);

        void onErrorServices(String errorMsg);

        void showLoading();

        void hideLoading();

        Context context();
    }

    /**
     * Shared by the rejection path and both callbacks. Nothing here calls showLoading or
     * hideLoading, so the screen manages loading itself.
     */
    private View view;

    public FixedLinesPresenter setView(View view) {
        this.view = view;
        return this;
    }

    public void executeMobileFirst(Operations operation, String json, Activity activity) {
        // Any other operation is rejected at once with the serviceNotRespond text and makes no
        // call.
        if (operation != Operations.RetrieveBillHistoryList) {
            view.onErrorServices(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
            return;
        }
        ServiceManger.executeOperation(operation, json, RetrieveBillHistoryListResponse.class,
                new OperationCallback<RetrieveBillHistoryListResponse>() {
                    @Override
                    public void onSuccess(RetrieveBillHistoryListResponse response) {
                        // A null reply is reported like a failure, so getHistoryList always gets a
                        // real object.
                        if (response != null) {
                            view.getHistoryList(response);
                        } else {
                            view.onErrorServices(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // The failure's own message is replaced by the localized text.
                        view.onErrorServices(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
                    }
                });
    }
}
