package com.pelsarel.app.survey.Qualtrics;

import android.app.Activity;

/**
 * Stand-in for the surveys that the Qualtrics SDK shows (the SDK can't be had here): it keeps the
 * data a screen prepares for its survey and shows no survey.
 */
public class QualtricsSurvey {

    private static QualtricsSurvey instance;

    private String[] preparedData;

    private QualtricsSurvey() {
    }

    public static synchronized QualtricsSurvey getInstance(Activity activity) {
        if (instance == null) {
            instance = new QualtricsSurvey();
        }
        return instance;
    }

    /** Whether a survey is due for this screen: never, with no survey service. */
    public boolean startValidation() {
        return false;
    }

    /** Keeps the user and screen that a survey would be about. */
    public void prepareDataToSend(String userProfileId, String email, Integer serviceType, String lineaNegocio, String screen) {
        preparedData = new String[]{userProfileId, email, String.valueOf(serviceType), lineaNegocio, screen};
    }

    public String[] getPreparedData() {
        return preparedData;
    }

    /** The screen is gone: its survey data is dropped. */
    public void stopValidation() {
        preparedData = null;
    }
}
