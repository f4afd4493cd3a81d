/*
 * Six final Strings set once by the constructor and never read back here; since all six parameters
 * share one type, swapping so and device, say, compiles unnoticed.
 */
package com.pelsarel.app.utils.model.claroBot;

/** The user's line and device, for the chatbot service. */
public class General {

    private final String movil;
    private final String so;
    private final String device;
    private final String model;
    private final String versionName;
    private final String country;

    public General(String movil, String so, String device, String model, String versionName, String country) {
        this.movil = movil;
        this.so = so;
        this.device = device;
        this.model = model;
        this.versionName = versionName;
        this.country = country;
    }
}
