/*
 * Reads the user's lines of business from the local database. In the callback that getLOBS hands
 * them to, it condenses them with Tools.getLOBByRegexProfiles and sends them as the analytics
 * state "servicios" under "user.lobs".
 */
package com.pelsarel.app.services.commons.tasks;

import android.app.Activity;

import com.adobe.marketing.mobile.MobileCore;
import com.pelsarel.app.database.DatabaseHelper;
import com.pelsarel.app.utils.commons.utils.Tools;

import java.util.HashMap;
import java.util.Map;

/** Tells analytics which lines of business the signed-in user has. */
public class CardViewInformationTasks {

    public void getAnalitycServices(Activity activity) {
        DatabaseHelper.getInstance(activity).getLOBS(activity, lobs -> {
            Map<String, String> data = new HashMap<>();
            data.put("user.lobs", Tools.getLOBByRegexProfiles(lobs));
            MobileCore.trackState("servicios", data);
        });
    }
}
