/*
 * execute maps the Operations value to its BillingServices call and enqueues it with a callback
 * from reply, which folds each outcome into one value for a View method. The View is bound when
 * execute runs, so setView has to come first. A later setView does not redirect calls already
 * enqueued.
 */
package com.pelsarel.app.services.presenter;

import android.content.Context;

import com.pelsarel.app.services.retrofit.BillingServices;
import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.getPaperless.response.GetPaperlessResponse;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.RetrieveBillHistoryListResponse;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveElectronicDocumentPDF.response.RetrieveElectronicDocumentPDFResponse;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.sendBillNotification.response.SendBillNotificationResponse;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.setPaperless.response.SetPaperlessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the billing screen's operations through BillingServices (the operation's path and its
 * "[json]" percent-encoded) and hands each reply to its View method; a call that fails reaches it
 * as null.
 */
public class BillingPresenter {

    public interface View {
        void getHistoryList(RetrieveBillHistoryListResponse response);

        void getPaperless(GetPaperlessResponse response);

        void setPaperless(SetPaperlessResponse response);

        void sendBillNotification(SendBillNotificationResponse response);

        void getElectronicDocumentPDF(RetrieveElectronicDocumentPDFResponse response);
    }

    private View view;

    /**
     * Returns this so that setView(...).execute(...) can be chained.
     */
    public BillingPresenter setView(View view) {
        this.view = view;
        return this;
    }

    public void execute(Operations operation, String json, Context context) {
        BillingServices services = ServiceManger.getServices(BillingServices.class);
        String path = operation.getPath();
        // The parameters are encoded before the switch, even for an operation that ends in
        // default.
        String params = ServiceManger.encodeParams(json);
        switch (operation) {
            case RetrieveBillHistoryList:
                // view::getHistoryList reads view at this point; with no view set, Java throws a
                // NullPointerException here, before anything is sent.
                services.getBillHistoryList(path, params).enqueue(reply(view::getHistoryList));
                break;
            case GetPaperless:
                services.getPaperless(path, params).enqueue(reply(view::getPaperless));
                break;
            case SetPaperless:
                services.setPaperless(path, params).enqueue(reply(view::setPaperless));
                break;
            case SendBillNotification:
                services.sendBillNotification(path, params).enqueue(reply(view::sendBillNotification));
                break;
            case RetrieveElectronicDocumentPDF:
                services.getElectronicDocumentPDF(path, params).enqueue(reply(view::getElectronicDocumentPDF));
                break;
            // Any other operation sends nothing, and no View method is called.
            default:
                break;
        }
    }

    /**
     * Lets one generic reply adapter serve all five View methods, whose reply types differ.
     */
    private interface Receiver<T> {
        void receive(T response);
    }

    private <T> Callback<T> reply(Receiver<T> receiver) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A non-2xx reply, say a 500, arrives as null just as a network failure does, so
                // the View cannot tell them apart. A 2xx reply with an empty body also arrives as
                // null.
                receiver.receive(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                receiver.receive(null);
            }
        };
    }
}
