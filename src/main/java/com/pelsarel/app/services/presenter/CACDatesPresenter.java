/*
 * Sends only RetrieveTOLNumberInfo through ServiceManger.executeOperation and passes the reply to
 * the View. A failed call becomes the serviceNotRespond text on showMessageError. Any other
 * operation, including the other TOL calls the View declares, is dropped without a call or a
 * callback, so a screen waiting on hideLoading gets nothing. The view must be set before
 * executeService, since the callback reads the field when the reply arrives.
 */
package com.pelsarel.app.services.presenter;

import android.app.Activity;
import android.content.Context;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.CancelTolNumberResponse;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.RequestTolNumberResponse;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.RetrieveTolBranchListResponse;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.RetrieveTolNumberInfoResponse;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.RetrieveTolServicesResponse;

/** Runs the store appointments' (online turn) operations and hands each reply to its View. */
public class CACDatesPresenter {

    public interface View {
        void RetrieveTOLNumberInfo(RetrieveTolNumberInfoResponse response);

        void RequestTOLNumber(RequestTolNumberResponse response);

        void CancelTOLNumber(CancelTolNumberResponse response);

        void RetrieveTOLBranchList(RetrieveTolBranchListResponse response);

        void RetrieveTOLServices(RetrieveTolServicesResponse response);

        void showMessageError(String message);

        Context context();

        void hideLoading();
    }

    private View view;

    public CACDatesPresenter setView(View view) {
        this.view = view;
        return this;
    }

    public void executeService(Operations operation, String json, Activity activity) {
        // Only this operation is handled; there is no else branch.
        if (operation == Operations.RetrieveTOLNumberInfo) {
            ServiceManger.executeOperation(operation, json, RetrieveTolNumberInfoResponse.class,
                    new OperationCallback<RetrieveTolNumberInfoResponse>() {
                        @Override
                        public void onSuccess(RetrieveTolNumberInfoResponse response) {
                            // The reply is passed on as delivered, with no null or status check
                            // here.
                            view.RetrieveTOLNumberInfo(response);
                        }

                        @Override
                        public void onError(String message) {
                            // The message from the failed call is dropped in favour of the
                            // localized text.
                            view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
                        }
                    });
        }
    }
}
