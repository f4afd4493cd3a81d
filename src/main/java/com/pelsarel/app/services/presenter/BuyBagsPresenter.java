/*
 * Maps an Operations value to one of four Retrofit calls on BuyBagsPackagesServices, built from
 * the operation's path and the encoded params, and queues it through enqueue. The reply comes back
 * later through the View method bound to that operation. setView must run before execute, because
 * both the bound method references and the failure handler use the view field. execute returns as
 * soon as the call is queued.
 */
package com.pelsarel.app.services.presenter;

import android.app.Activity;
import android.content.Context;

import com.pelsarel.app.services.retrofit.BuyBagsPackagesServices;
import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.buyBags.AddNewPackage.response.AddNewPackageResponse;
import com.pelsarel.app.utils.domain.modelo.buyBags.AddNewRoamingPackage.response.AddNewRoamingPackageResponse;
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.RetrievePackageListResponse;
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.RetrieveRoamingListResponse;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the bag operations through BuyBagsPackagesServices: the prepaid and postpaid catalogues and
 * the purchase of a prepaid or roaming/LDI bag. A reply that is not 2xx reaches its callback as
 * null; a call that could not be made goes to showMessageError.
 */
public class BuyBagsPresenter {

    public interface View {
        void retrievePackageListResponse(RetrievePackageListResponse response);

        void retrieveRoamingListResponse(RetrieveRoamingListResponse response);

        void addNewPackageResponse(AddNewPackageResponse response);

        void addNewRoamingPackagesResponse(AddNewRoamingPackageResponse response);

        void showMessageError(String message);

        void hideLoading();

        Context context();

        default void showInputUserError() {
        }
    }

    /**
     * Set by setView and shared by every call. The success path captures it when execute runs,
     * while the failure path reads it when the failure arrives.
     */
    private View view;

    public BuyBagsPresenter setView(View view) {
        this.view = view;
        return this;
    }

    /** params: the caller's "[json]". */
    public void execute(Operations operation, String params, Activity activity) {
        BuyBagsPackagesServices services = ServiceManger.getServices(BuyBagsPackagesServices.class);
        String path = operation.getPath();
        // The params are encoded once here and sent as the query of whichever call is chosen
        // below.
        String query = ServiceManger.encodeParams(params);
        switch (operation) {
            case RetrievePackageList:
                // view::retrievePackageListResponse binds the current view now, so a null view
                // throws here, before any call is queued.
                enqueue(services.retrievePackageList(path, query), view::retrievePackageListResponse);
                break;
            case RetrievePackageListRoaming:
                enqueue(services.retrievePackageListRoaming(path, query), view::retrieveRoamingListResponse);
                break;
            case AddNewPackage:
                enqueue(services.addNewPackage(path, query), view::addNewPackageResponse);
                break;
            case AddNewRoamingPackage:
                enqueue(services.addNewPackageRoaming(path, query), view::addNewRoamingPackagesResponse);
                break;
            default:
                // Any other operation makes no call and reports the serviceNotRespond text at
                // once.
                view.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
                break;
        }
    }

    private <T> void enqueue(Call<T> call, Consumer<T> deliver) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A non-2xx reply reaches the View as null, so each delivery method must accept
                // null.
                deliver.accept(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Uses the Throwable's own message, which can be null, not the serviceNotRespond
                // text.
                view.showMessageError(t.getMessage());
            }
        });
    }
}
