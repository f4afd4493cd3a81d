/*
 * Sets up the process once, before any activity starts: Tools is initialized first, then the
 * UAirship and MobileCore SDKs are started with this application, and then HomeVC.SCREENS is
 * filled with one screen factory per string key. The shared SCREENS map is the only state here,
 * and it is written only in onCreate.
 */
package com.pelsarel.app;

import android.app.Application;

import com.adobe.marketing.mobile.MobileCore;
import com.pelsarel.app.buypackages.view.fragments.FBuyPackagesVCKT;
import com.pelsarel.app.cards.view.fragment.FFixedLineVCKT;
import com.pelsarel.app.cards.view.fragment.FInternetVCKT;
import com.pelsarel.app.cards.view.fragment.FTelevisionVCKT;
import com.pelsarel.app.cards.view.fragment.FTodoClaroVCKT;
import com.pelsarel.app.engage.view.fragment.FHireVC;
import com.pelsarel.app.frequentnumbers.view.fragment.FFrequentNumbersVCKT;
import com.pelsarel.app.home.view.activity.HomeVC;
import com.pelsarel.app.profile.view.fragment.FProfileVCKT;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.urbanairship.UAirship;

/** The app: preferences and the stored configuration, push and analytics, before any screen. */
public class PelsarelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the SDK calls and before the screen registrations, so Tools is ready for
        // whatever runs after onCreate.
        Tools.initialize(this);
        UAirship.takeOff(this);
        MobileCore.setApplication(this);
        // Only method or constructor references are stored, so no fragment is built here.
        // buyPackages is the only key registered through newInstance rather than a constructor.
        HomeVC.SCREENS.put("profile", FProfileVCKT::new);
        // the sections of HomeVC
        HomeVC.SCREENS.put("hire", FHireVC::new);
        HomeVC.SCREENS.put("frequentNumbers", FFrequentNumbersVCKT::new);
        HomeVC.SCREENS.put("buyPackages", FBuyPackagesVCKT::newInstance);
        // the service cards of HomeVC
        HomeVC.SCREENS.put("fixedLine", FFixedLineVCKT::new);
        HomeVC.SCREENS.put("internet", FInternetVCKT::new);
        HomeVC.SCREENS.put("tv", FTelevisionVCKT::new);
        HomeVC.SCREENS.put("allPackage", FTodoClaroVCKT::new);
    }
}
