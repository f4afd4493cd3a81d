/*
 * Copies the UI texts held by a GeneralConfiguration into a new HashMap on every call. Changes to
 * the returned map do not reach the configuration's map.
 */
package com.pelsarel.app.utils.commons.utils;

import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;

import java.util.HashMap;
import java.util.Map;

/** The UI texts of the configuration file, by key. */
public class TranslateText {

    private final GeneralConfiguration generalConfiguration;

    public TranslateText(GeneralConfiguration generalConfiguration) {
        this.generalConfiguration = generalConfiguration;
    }

    public Map<String, String> getTextTranslate() {
        Map<String, String> texts = new HashMap<>();
        // With no texts configured, callers get an empty map, never null.
        if (generalConfiguration.getTextTranslate() != null) {
            texts.putAll(generalConfiguration.getTextTranslate());
        }
        return texts;
    }
}
