/*
 * Holds the switches, read from the JSON configuration through Gson, that say which app modules
 * and screens are shown. There are eighteen show* flags, each with a getter and setter, plus
 * enableBillingCycle, which has only a getter. The class holds no logic of its own: callers read a
 * flag and decide what to display. Every field is a primitive boolean, so Java serialization of
 * the Serializable instance needs no extra handling when it is passed in an Intent or Bundle.
 */
package com.pelsarel.app.utils.model.mcaConfigFile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Contenedor de la informacion proveniente del json configuration
 */
public class ShowModulesConfiguration implements Serializable {

    @SerializedName("showClick2BuyModule")
    private boolean showClick2BuyModule;
    @SerializedName("showTechnicalServiceModule")
    private boolean showTechnicalServiceModule;
    @SerializedName("showPaidsModule")
    private boolean showPaidsModule;
    @SerializedName("showTopUpRefillModule")
    private boolean showTopUpRefillModule;
    @SerializedName("showBillingModule")
    private boolean showBillingModule;
    @SerializedName("showScheduleModule")
    private boolean showScheduleModule;
    @SerializedName("showPushModule")
    private boolean showPushModule;
    @SerializedName("showRechargeHistory")
    private boolean showRechargeHistory;
    @SerializedName("showCallHistory")
    private boolean showCallHistory;
    @SerializedName("showFrequentNumbers")
    private boolean showFrequentNumbers;
    @SerializedName("showBenefitsModule")
    private boolean showBenefitsModule;
    @SerializedName("showBuyPackages")
    private boolean showBuyPackages;
    @SerializedName("showCreateBundleModule")
    private boolean showCreateBundleModule;
    @SerializedName("showOnlineTurn")
    private boolean showOnlineTurn;
    @SerializedName("showDynamicSplash")
    private boolean showDynamicSplash;
    @SerializedName("showOnboardingModule")
    private boolean showOnboardingModule;
    @SerializedName("showPreHomeEc")
    private boolean showPreHomeEc;
    @SerializedName("showWindowAddSuccess")
    private boolean showWindowAddSuccess;

    /**
     * Getters use the isX boolean form. A value of false can mean an explicit false in the JSON or
     * a key that was never sent; this class cannot tell the two cases apart.
     */
    public boolean isShowClick2BuyModule() {
        return showClick2BuyModule;
    }

    /**
     * The setters let code override a parsed value at runtime, for example to turn a module off.
     * The change affects only this instance.
     */
    public void setShowClick2BuyModule(boolean showClick2BuyModule) {
        this.showClick2BuyModule = showClick2BuyModule;
    }

    public boolean isShowTechnicalServiceModule() {
        return showTechnicalServiceModule;
    }

    public void setShowTechnicalServiceModule(boolean showTechnicalServiceModule) {
        this.showTechnicalServiceModule = showTechnicalServiceModule;
    }

    public boolean isShowPaidsModule() {
        return showPaidsModule;
    }

    public void setShowPaidsModule(boolean showPaidsModule) {
        this.showPaidsModule = showPaidsModule;
    }

    public boolean isShowTopUpRefillModule() {
        return showTopUpRefillModule;
    }

    public void setShowTopUpRefillModule(boolean showTopUpRefillModule) {
        this.showTopUpRefillModule = showTopUpRefillModule;
    }

    public boolean isShowBillingModule() {
        return showBillingModule;
    }

    public void setShowBillingModule(boolean showBillingModule) {
        this.showBillingModule = showBillingModule;
    }

    public boolean isShowScheduleModule() {
        return showScheduleModule;
    }

    public void setShowScheduleModule(boolean showScheduleModule) {
        this.showScheduleModule = showScheduleModule;
    }

    public boolean isShowPushModule() {
        return showPushModule;
    }

    public void setShowPushModule(boolean showPushModule) {
        this.showPushModule = showPushModule;
    }

    public boolean isShowRechargeHistory() {
        return showRechargeHistory;
    }

    public void setShowRechargeHistory(boolean showRechargeHistory) {
        this.showRechargeHistory = showRechargeHistory;
    }

    public boolean isShowCallHistory() {
        return showCallHistory;
    }

    public void setShowCallHistory(boolean showCallHistory) {
        this.showCallHistory = showCallHistory;
    }

    public boolean isShowFrequentNumbers() {
        return showFrequentNumbers;
    }

    public void setShowFrequentNumbers(boolean showFrequentNumbers) {
        this.showFrequentNumbers = showFrequentNumbers;
    }

    public boolean isShowBenefitsModule() {
        return showBenefitsModule;
    }

    public void setShowBenefitsModule(boolean showBenefitsModule) {
        this.showBenefitsModule = showBenefitsModule;
    }

    public boolean isShowBuyPackages() {
        return showBuyPackages;
    }

    public void setShowBuyPackages(boolean showBuyPackages) {
        this.showBuyPackages = showBuyPackages;
    }

    public boolean isShowCreateBundleModule() {
        return showCreateBundleModule;
    }

    public void setShowCreateBundleModule(boolean showCreateBundleModule) {
        this.showCreateBundleModule = showCreateBundleModule;
    }

    public boolean isShowOnlineTurn() {
        return showOnlineTurn;
    }

    public void setShowOnlineTurn(boolean showOnlineTurn) {
        this.showOnlineTurn = showOnlineTurn;
    }

    public boolean isShowDynamicSplash() {
        return showDynamicSplash;
    }

    public void setShowDynamicSplash(boolean showDynamicSplash) {
        this.showDynamicSplash = showDynamicSplash;
    }

    public boolean isShowOnboardingModule() {
        return showOnboardingModule;
    }

    public void setShowOnboardingModule(boolean showOnboardingModule) {
        this.showOnboardingModule = showOnboardingModule;
    }

    public boolean isShowPreHomeEc() {
        return showPreHomeEc;
    }

    public void setShowPreHomeEc(boolean showPreHomeEc) {
        this.showPreHomeEc = showPreHomeEc;
    }

    public boolean isShowWindowAddSuccess() {
        return showWindowAddSuccess;
    }

    /**
     * This is the last of the eighteen show* setter pairs, all of which toString reports.
     */
    public void setShowWindowAddSuccess(boolean showWindowAddSuccess) {
        this.showWindowAddSuccess = showWindowAddSuccess;
    }

    /** Postpaid and hybrid lines without usage consumption ask for their billing cycle. */
    @SerializedName("enableBillingCycle")
    private boolean enableBillingCycle;

    /**
     * There is no setter for this flag, so its value comes only from deserialization, where Gson
     * writes the field directly, or it stays false.
     */
    public boolean isEnableBillingCycle() {
        return enableBillingCycle;
    }

    @Override
    public String toString() {
        // Prints the eighteen show* flags in declaration order. enableBillingCycle is not in the
        // output, so a logged instance does not show that setting.
        return "ShowModulesConfiguration{" +
                "showClick2BuyModule=" + showClick2BuyModule +
                ", showTechnicalServiceModule=" + showTechnicalServiceModule +
                ", showPaidsModule=" + showPaidsModule +
                ", showTopUpRefillModule=" + showTopUpRefillModule +
                ", showBillingModule=" + showBillingModule +
                ", showScheduleModule=" + showScheduleModule +
                ", showPushModule=" + showPushModule +
                ", showRechargeHistory=" + showRechargeHistory +
                ", showCallHistory=" + showCallHistory +
                ", showFrequentNumbers=" + showFrequentNumbers +
                ", showBenefitsModule=" + showBenefitsModule +
                ", showBuyPackages=" + showBuyPackages +
                ", showCreateBundleModule=" + showCreateBundleModule +
                ", showOnlineTurn=" + showOnlineTurn +
                ", showDynamicSplash=" + showDynamicSplash +
                ", showOnboardingModule=" + showOnboardingModule +
                ", showPreHomeEc=" + showPreHomeEc +
                ", showWindowAddSuccess=" + showWindowAddSuccess +
                '}';
    }
}
