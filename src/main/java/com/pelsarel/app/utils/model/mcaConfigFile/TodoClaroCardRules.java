package com.pelsarel.app.utils.model.mcaConfigFile;

import java.io.Serializable;

/** Rules of the bundle cards (cardsModule.todoClaroCardRules). */
public class TodoClaroCardRules implements Serializable {

    /** The card offers its premium channels tab. */
    private boolean enablePremiumChannels;

    public boolean isEnablePremiumChannels() {
        return enablePremiumChannels;
    }
}
