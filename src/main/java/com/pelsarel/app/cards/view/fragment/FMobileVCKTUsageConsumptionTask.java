package com.pelsarel.app.cards.view.fragment;

import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation;
import com.pelsarel.app.utils.domain.modelo.PresenterDTO;
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumptionResponse;

/**
 * Runs once the card has marked a line's usage consumption as loaded: keeps the usage on the card
 * (usageConsumption) and goes on to the line's billing cycle, as RetrieveConsumptionDetailInformationTask.
 */
public class FMobileVCKTUsageConsumptionTask implements TaskBooleanOperation {

    private final UsageConsumptionResponse response;
    private final FMobileVCKT fragment;
    private final PresenterDTO presenterDTO;

    public FMobileVCKTUsageConsumptionTask(UsageConsumptionResponse response, FMobileVCKT fragment, PresenterDTO presenterDTO) {
        this.response = response;
        this.fragment = fragment;
        this.presenterDTO = presenterDTO;
    }

    @Override
    public void onSuccess() {
        fragment.setUsageConsumption(response.getUsageConsumption());
        RetrieveConsumptionDetailInformationTask.askCycle(fragment, presenterDTO);
    }

    @Override
    public void onError() {
        onSuccess();
    }
}
