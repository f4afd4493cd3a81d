/*
 * Dispatches eight mobile-line operations through ServiceManger.executeOperation, each with its
 * response type, and routes every reply to one View method through the call helper. Four of those
 * methods also receive the PresenterDTO fixed at construction, so the screen can match a
 * consumption, cycle, usage or bill reply to the line it asked about. Failures are not reported as
 * errors: call turns them into a null delivery, so every View method must handle null. setView
 * must run first, because the lambdas read the view field when the reply arrives.
 */
package com.pelsarel.app.services.presenter;

import android.app.Activity;
import android.content.Context;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.FMovil.RetrieveBalances.response.RetrieveBalanceResponse;
import com.pelsarel.app.utils.domain.modelo.FMovil.changeRoamingLDIStatus.response.ChangeRoamingLDIStatusResponse;
import com.pelsarel.app.utils.domain.modelo.FMovil.retrieveRoamingLDIStatus.response.RetrieveRoamingLDIStatusResponse;
import com.pelsarel.app.utils.domain.modelo.PresenterDTO;
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumptionResponse;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.RetrieveBillHistoryListResponse;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveBillDetails.RetrieveBillDetailsResponseAdapter;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation.RetrieveConsumptionDetailInfoResponseAdapter;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveCycleInformation.RetrieveCycleInformationResponse;

import java.util.function.Consumer;

/**
 * Runs the mobile line's operations (the mobile card's and the buy-bags screen's) and hands each
 * reply to its View callback; a call that fails reaches the callback as null. The PresenterDTO
 * given to the constructor (the line asked about) comes back with the consumption replies.
 */
public class FMobilePresenter {

    public interface View {
        void getRoamingLDIStatus(RetrieveRoamingLDIStatusResponse response);

        void changeRoamingLDIStatus(ChangeRoamingLDIStatusResponse response);

        void onRetrieveBalances(RetrieveBalanceResponse response);

        void retrieveConsumptionDetailInformation(RetrieveConsumptionDetailInfoResponseAdapter response, PresenterDTO presenterDTO);

        void retrieveCycleInformation(RetrieveCycleInformationResponse response, PresenterDTO presenterDTO);

        void retrieveUsageConsumptionInfo(UsageConsumptionResponse response, PresenterDTO presenterDTO);

        void retrieveBillDetails(RetrieveBillDetailsResponseAdapter response, PresenterDTO presenterDTO);

        void getHistoryList(RetrieveBillHistoryListResponse response);

        void onErrorServices(String errorMsg);

        void showLoading();

        void hideLoading();

        Context context();

        /**
         * Empty defaults, so implementing screens may leave them out.
         */
        default void showMessageError(String message) {
        }

        default void showInputUserError() {
        }
    }

    /**
     * Final, and null when the no-argument constructor is used; it is handed back unchanged with
     * each consumption reply.
     */
    private final PresenterDTO presenterDTO;
    private View view;

    public FMobilePresenter() {
        this(null);
    }

    public FMobilePresenter(PresenterDTO presenterDTO) {
        this.presenterDTO = presenterDTO;
    }

    public FMobilePresenter setView(View view) {
        this.view = view;
        return this;
    }

    public void executeMobileFirst(Operations operation, String json, Activity activity) {
        switch (operation) {
            case RetrieveRoamingLDIStatus:
                // Lambdas are used rather than method references, so the view field is read when
                // the reply arrives; a View set after this call still receives it.
                call(operation, json, RetrieveRoamingLDIStatusResponse.class, reply -> view.getRoamingLDIStatus(reply));
                break;
            case ChangeRoamingLDIStatus:
                call(operation, json, ChangeRoamingLDIStatusResponse.class, reply -> view.changeRoamingLDIStatus(reply));
                break;
            case RetrieveBalances:
                call(operation, json, RetrieveBalanceResponse.class, reply -> view.onRetrieveBalances(reply));
                break;
            case RetrieveBillHistoryList:
                call(operation, json, RetrieveBillHistoryListResponse.class, reply -> view.getHistoryList(reply));
                break;
            case RetrieveConsumptionDetailInformation:
                // From here down, replies carry presenterDTO so the View can tie them to the line
                // that was queried.
                call(operation, json, RetrieveConsumptionDetailInfoResponseAdapter.class,
                        reply -> view.retrieveConsumptionDetailInformation(reply, presenterDTO));
                break;
            case RetrieveCycleInformation:
                call(operation, json, RetrieveCycleInformationResponse.class, reply -> view.retrieveCycleInformation(reply, presenterDTO));
                break;
            case GetUsageConsumptions:
                call(operation, json, UsageConsumptionResponse.class, reply -> view.retrieveUsageConsumptionInfo(reply, presenterDTO));
                break;
            case RetrieveBillDetails:
                call(operation, json, RetrieveBillDetailsResponseAdapter.class, reply -> view.retrieveBillDetails(reply, presenterDTO));
                break;
            default:
                // Only an operation outside the eight cases reaches onErrorServices; a failed call
                // does not.
                view.onErrorServices(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"));
                break;
        }
    }

    /**
     * Wraps executeOperation so each case only names the response type and where the reply goes.
     */
    private <T> void call(Operations operation, String json, Class<T> type, Consumer<T> deliver) {
        ServiceManger.executeOperation(operation, json, type, new OperationCallback<T>() {
            @Override
            public void onSuccess(T reply) {
                deliver.accept(reply);
            }

            @Override
            public void onError(String message) {
                // The error message is dropped and the View gets null, the same as an empty reply;
                // for example, a failed RetrieveBalances calls onRetrieveBalances(null).
                deliver.accept(null);
            }
        });
    }
}
