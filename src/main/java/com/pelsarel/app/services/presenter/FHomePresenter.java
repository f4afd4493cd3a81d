/*
 * Sends RetrieveBenefitAndPromotionHighlight through ServiceManger.executeOperation and passes the
 * reply to the View's highlight callback. A failed call reaches the two-argument showMessageError
 * together with the operation, so the screen can tell which request failed. Other operations are
 * ignored without any callback.
 */
package com.pelsarel.app.services.presenter;

import android.app.Activity;
import android.content.Context;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.PresenterDTO;
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveBenefitAndPromotionResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation.RetrieveConsumptionDetailInfoResponseAdapter;

/** Runs the grouped home's (FHomeVC's) operations and hands each reply to its View. */
public class FHomePresenter {

    public interface View {
        void retrieveBenefitAndPromotionHighlight(RetrieveBenefitAndPromotionResponse response);

        void retrieveConsumptionDetailInformation(RetrieveConsumptionDetailInfoResponseAdapter response, PresenterDTO presenter);

        void showMessageError(String message, Operations operation);

        void showMessageError(String message);

        Context context();

        void hideLoading();
    }

    /**
     * Read by the callbacks when the reply arrives, so it must be set before executeMobileFirst.
     */
    private View view;

    public FHomePresenter setView(View view) {
        this.view = view;
        return this;
    }

    public void executeMobileFirst(Operations operation, String json, Activity activity) {
        // Any other operation, including the consumption detail the View can take, makes no call
        // here.
        if (operation == Operations.RetrieveBenefitAndPromotionHighlight) {
            ServiceManger.executeOperation(operation, json, RetrieveBenefitAndPromotionResponse.class,
                    new OperationCallback<RetrieveBenefitAndPromotionResponse>() {
                        @Override
                        public void onSuccess(RetrieveBenefitAndPromotionResponse response) {
                            // The reply goes on unchecked, null included.
                            view.retrieveBenefitAndPromotionHighlight(response);
                        }

                        @Override
                        public void onError(String message) {
                            // operation is captured from the enclosing call, and the failure's own
                            // message is replaced by the localized text.
                            view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"), operation);
                        }
                    });
        }
    }
}
