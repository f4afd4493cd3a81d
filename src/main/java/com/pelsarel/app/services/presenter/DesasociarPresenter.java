/*
 * Sends the disassociate operation through ServiceManger.executeOperation and reports back to the
 * View. A non-null reply goes to onSuccess, while a null reply or a failed call both become the
 * serviceNotRespond text on showMessageError.
 */
package com.pelsarel.app.services.presenter;

import android.content.Context;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.main.DisassociateAccount.response.DisassociateAccountResponse;

/** Runs the disassociation of a service (DialogDesasociarServicio) and hands the reply to its View. */
public class DesasociarPresenter {

    public interface View {
        void onSuccess(DisassociateAccountResponse disassociateAccountResponse);

        void showMessageError(String msg);

        Context context();
    }

    private View view;

    public DesasociarPresenter setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * The operation is passed on as given; this method does not check that it is a disassociation.
     */
    public void executeMainObserver(Operations operation, String json, Context context) {
        ServiceManger.executeOperation(operation, json, DisassociateAccountResponse.class, new OperationCallback<DisassociateAccountResponse>() {
            @Override
            public void onSuccess(DisassociateAccountResponse response) {
                // A null reply is treated the same as a failed call.
                if (response != null) {
                    view.onSuccess(response);
                } else {
                    view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
                }
            }

            @Override
            public void onError(String message) {
                // The failure's own message is not shown.
                view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
            }
        });
    }
}
