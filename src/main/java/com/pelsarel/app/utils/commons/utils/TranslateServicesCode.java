/*
 * Copies the acknowledgement-code messages held by a GeneralConfiguration into a new HashMap on
 * each call. Changing the returned map leaves the configuration's own map as it was.
 */
package com.pelsarel.app.utils.commons.utils;

import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;

import java.util.HashMap;
import java.util.Map;

/** The messages of the configuration file for the backend's acknowledgement codes. */
public class TranslateServicesCode {

    private final GeneralConfiguration generalConfiguration;

    public TranslateServicesCode(GeneralConfiguration generalConfiguration) {
        this.generalConfiguration = generalConfiguration;
    }

    public Map<String, String> getServicesCodeTranslate() {
        Map<String, String> codes = new HashMap<>();
        // If no code map is configured, the result is an empty map rather than null.
        if (generalConfiguration.getServicesCode() != null) {
            codes.putAll(generalConfiguration.getServicesCode());
        }
        return codes;
    }
}
