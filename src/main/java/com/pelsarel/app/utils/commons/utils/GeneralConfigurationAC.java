/*
 * Static shortcuts that hand screens one module section of the general configuration; every call
 * asks Tools.getGeneralConfiguration again, and the class keeps no cached copy of its own. The
 * private constructor keeps the class from being instantiated.
 */
package com.pelsarel.app.utils.commons.utils;

import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;
import com.pelsarel.app.utils.model.mcaConfigFile.ShowModulesConfiguration;

/** The parts of the stored configuration (objeto_configuracion) that screens read by module. */
public class GeneralConfigurationAC {

    private GeneralConfigurationAC() {
    }

    private static GeneralConfiguration configuration() {
        // If this returns null, every loader below throws NullPointerException on its getter call.
        return Tools.getGeneralConfiguration();
    }

    public static GeneralConfiguration.LoginModule loadConfigurationLoginLoginModule() {
        return configuration().getLoginModule();
    }

    public static GeneralConfiguration.CardsModule loadConfigurationCardsModule() {
        return configuration().getCardsModule();
    }

    public static GeneralConfiguration.TextsGlobalConfig loadTextsGlobalConfig() {
        return configuration().getTextsGlobalConfig();
    }

    public static GeneralConfiguration.ClaroBotServerConfiguration loadClaroBotServerConfiguration() {
        return configuration().getClaroBotServerConfiguration();
    }

    /**
     * Unlike the other loaders, this returns the separate ShowModulesConfiguration type rather
     * than a class nested in GeneralConfiguration.
     */
    public static ShowModulesConfiguration loadModulesConfiguration() {
        return configuration().getModulesConfiguration();
    }

    public static GeneralConfiguration.HomeModule loadConfigurationHomeModule() {
        return configuration().getHomeModule();
    }

    public static GeneralConfiguration.ScheduleModule loadConfigurationScheduleModule() {
        return configuration().getScheduleModule();
    }

    public static GeneralConfiguration.BillingModule loadConfigurationBillingModule() {
        return configuration().getBillingModule();
    }

    public static GeneralConfiguration.Click2BuyModule loadConfigurationClick2BuyModule() {
        return configuration().getClick2BuyModule();
    }
}
