package com.pelsarel.app.cards.view.fragment;

import android.app.Activity;

import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation;
import com.pelsarel.app.services.presenter.FMobilePresenter;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.JSONRequestParser;
import com.pelsarel.app.utils.domain.modelo.PresenterDTO;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation.RetrieveConsumptionDetailInfoResponseAdapter;
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;

/**
 * Runs once the card has marked a line's consumption as loaded: keeps the reply on the card
 * (rcdira) and goes on to the line's billing cycle, which the card stores with it before drawing.
 */
public class RetrieveConsumptionDetailInformationTask implements TaskBooleanOperation {

    private final RetrieveConsumptionDetailInfoResponseAdapter response;
    private final FMobileVCKT fragment;
    private final PresenterDTO presenterDTO;

    public RetrieveConsumptionDetailInformationTask(RetrieveConsumptionDetailInfoResponseAdapter response, FMobileVCKT fragment,
                                                    PresenterDTO presenterDTO) {
        this.response = response;
        this.fragment = fragment;
        this.presenterDTO = presenterDTO;
    }

    @Override
    public void onSuccess() {
        fragment.setRcdira(response);
        askCycle(fragment, presenterDTO);
    }

    @Override
    public void onError() {
        onSuccess();
    }

    /**
     * Postpaid ("3") and hybrid ("4") lines ask for their billing cycle when the configuration
     * enables it; otherwise the card goes on without one.
     */
    static void askCycle(FMobileVCKT fragment, PresenterDTO presenterDTO) {
        Activity activity = fragment.getActivity();
        GeneralConfiguration configuration = fragment.getGeneralConfiguration();
        if (activity == null) {
            return;
        }
        String lob = presenterDTO == null ? null : presenterDTO.getLob();
        if (("3".equals(lob) || "4".equals(lob)) && configuration != null && configuration.getModulesConfiguration().isEnableBillingCycle()) {
            new FMobilePresenter(presenterDTO).setView(fragment).executeMobileFirst(Operations.RetrieveCycleInformation,
                    "[" + JSONRequestParser.ObtenerJSONRetrieveCycleInformation(activity, lob, presenterDTO.getIdServicio()) + "]", activity);
        } else {
            fragment.retrieveCycleInformation(null, presenterDTO);
        }
    }
}
