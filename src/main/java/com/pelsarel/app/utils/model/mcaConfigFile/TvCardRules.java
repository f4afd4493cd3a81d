package com.pelsarel.app.utils.model.mcaConfigFile;

import java.io.Serializable;

/** Rules of the TV cards (cardsModule.tvCardRules). */
public class TvCardRules implements Serializable {

    /** The card offers its premium channels tab. */
    private boolean enablePremiumChannels;

    public boolean isEnablePremiumChannels() {
        return enablePremiumChannels;
    }
}
