package com.pelsarel.app.database.room.interfaces;

import com.pelsarel.app.utils.model.HomeGroupedServices;

/** The bundle group of the home; null when the user has no bundle. */
public interface TaskHomeGroupServices {
    void onSucces(HomeGroupedServices group);
}
