package com.pelsarel.app.utils.model.mcaConfigFile;

import java.io.Serializable;

/** The module switches of the country's configuration file. */
public class McaEnabledConfigurations implements Serializable {

    private ShowModulesConfiguration modulesConfiguration;

    public ShowModulesConfiguration getModulesConfiguration() {
        return modulesConfiguration;
    }
}
