/*
 * Holds four password-recovery feature flags read from the JSON configuration, with a getter and
 * setter for each. Gson fills the fields through the @SerializedName keys. The class is
 * Serializable, so an instance can travel inside an Intent or Bundle.
 */
package com.pelsarel.app.utils.model.mcaConfigFile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeaturesRecoveryPassword implements Serializable {

    /**
     * Each annotation names the exact JSON key. When a key is absent, Gson leaves the field at its
     * Java default of false, so a feature stays off unless the configuration turns it on.
     */
    @SerializedName("enableSmsReceiver")
    private boolean enableSmsReceiver;
    @SerializedName("enableRecoveryCENAM")
    private boolean enableRecoveryCENAM;
    @SerializedName("enablePasswordEncode")
    private boolean enablePasswordEncode;
    @SerializedName("featuresRecoveryPassword")
    private boolean featuresRecoveryPassword;

    public boolean isEnableSmsReceiver() {
        return enableSmsReceiver;
    }

    public void setEnableSmsReceiver(boolean enableSmsReceiver) {
        this.enableSmsReceiver = enableSmsReceiver;
    }


    public boolean isEnableRecoveryCENAM() {
        return enableRecoveryCENAM;
    }

    public void setEnableRecoveryCENAM(boolean enableRecoveryCENAM) {
        this.enableRecoveryCENAM = enableRecoveryCENAM;
    }

    public boolean isEnablePasswordEncode() {
        return enablePasswordEncode;
    }

    public void setEnablePasswordEncode(boolean enablePasswordEncode) {
        this.enablePasswordEncode = enablePasswordEncode;
    }

    public boolean isFeaturesRecoveryPassword() {
        return featuresRecoveryPassword;
    }

    public void setFeaturesRecoveryPassword(boolean featuresRecoveryPassword) {
        this.featuresRecoveryPassword = featuresRecoveryPassword;
    }

    @Override
    public String toString() {
        // Builds a log string that lists enableSmsReceiver last, even though that field is
        // declared first.
        return "FeaturesRecoveryPassword{" +
                "enableRecoveryCENAM=" + enableRecoveryCENAM +
                ", enablePasswordEncode=" + enablePasswordEncode +
                ", featuresRecoveryPassword=" + featuresRecoveryPassword +
                ", enableSmsReceiver=" + enableSmsReceiver +
                '}';
    }
}
