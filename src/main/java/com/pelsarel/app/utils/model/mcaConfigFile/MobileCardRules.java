package com.pelsarel.app.utils.model.mcaConfigFile;

import java.io.Serializable;

/** Rules of the mobile line cards (cardsModule.mobileCardRules). */
public class MobileCardRules implements Serializable {

    /** Consumption comes from GetUsageConsumptions when set, else from RetrieveConsumptionDetailInformation. */
    private boolean enableUsageConsumptions;

    public boolean isEnableUsageConsumptions() {
        return enableUsageConsumptions;
    }
}
