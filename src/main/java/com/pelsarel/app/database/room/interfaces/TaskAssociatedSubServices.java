package com.pelsarel.app.database.room.interfaces;

import com.pelsarel.app.utils.domain.modelo.SubServicesItem;

import java.util.List;

/** The consumption items of a service read from the database. */
public interface TaskAssociatedSubServices {
    void onSucces(List<SubServicesItem> subServices);

    void onError(String errorMessage);
}
