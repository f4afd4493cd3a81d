package com.pelsarel.app.database.room.interfaces;

import com.pelsarel.app.utils.model.HomeGroupedServices;

import java.util.List;

/** The groups of services of the home, one per service type. */
public interface TaskListHomeGroupServices {
    void onSucces(List<HomeGroupedServices> groups);

    void onError(Object error);
}
