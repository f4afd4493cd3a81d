package com.pelsarel.app.database.room.interfaces;

import com.pelsarel.app.utils.domain.modelo.main.ServiceFeaturesORM;

import java.util.List;

/** The features of a line's plan read from the database. */
public interface TaskServiceFeatures {
    void onSucces(List<ServiceFeaturesORM> serviceFeatures);

    void onError(String errorMessage);
}
