package com.pelsarel.app;

import android.app.Application;

import com.adobe.marketing.mobile.MobileCore;
import com.pelsarel.app.home.view.activity.HomeVC;
import com.pelsarel.app.profile.view.fragment.FProfileVCKT;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.urbanairship.UAirship;

/** The app: preferences and the stored configuration, push and analytics, before any screen. */
public class PelsarelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Tools.initialize(this);
        UAirship.takeOff(this);
        MobileCore.setApplication(this);
        HomeVC.SCREENS.put("profile", FProfileVCKT::new);
    }
}
