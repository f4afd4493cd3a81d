package com.pelsarel.app.utils.model.mcaConfigFile;

import java.io.Serializable;

/** Rules of the mobile line cards (cardsModule.mobileCardRules). */
public class MobileCardRules implements Serializable {

    /** Consumption comes from GetUsageConsumptions when set, else from RetrieveConsumptionDetailInformation. */
    private boolean enableUsageConsumptions;

    public boolean isEnableUsageConsumptions() {
        return enableUsageConsumptions;
    }

    /** Postpaid and hybrid lines offer a change of plan. */
    private boolean enableUpgradePlan;

    public boolean isEnableUpgradePlan() {
        return enableUpgradePlan;
    }

    /** The card offers sharing the line's balance. */
    private boolean enableClaroShare;

    public boolean isEnableClaroShare() {
        return enableClaroShare;
    }

    /** The card names the line by its plan instead of its service description. */
    private boolean enablePlanName;

    public boolean isEnablePlanName() {
        return enablePlanName;
    }

    /** Prepaid and hybrid lines show their balance rows. */
    private boolean enableBalances;

    public boolean isEnableBalances() {
        return enableBalances;
    }

    /** Additional packages are listed one by one in the consumption. */
    private boolean enableAditionalPackages;

    public boolean isEnableAditionalPackages() {
        return enableAditionalPackages;
    }

    /** The balance tab shows the promotional balance. */
    private boolean enablePromotionalBalance;

    public boolean isEnablePromotionalBalance() {
        return enablePromotionalBalance;
    }

    /** The consumption list is shown. */
    private boolean enableConsumption;

    public boolean isEnableConsumption() {
        return enableConsumption;
    }

    /** Postpaid lines show their roaming and LDI switches. */
    private boolean enableRoamingActivation;

    public boolean isEnableRoamingActivation() {
        return enableRoamingActivation;
    }

    /** Postpaid and hybrid lines with a debt show the pending-bills reminder. */
    private boolean enableShowPendingPayment;

    public boolean isEnableShowPendingPayment() {
        return enableShowPendingPayment;
    }

    /** Postpaid lines show promotions and discounts. */
    private boolean enableShowDiscounts;

    public boolean isEnableShowDiscounts() {
        return enableShowDiscounts;
    }
}
