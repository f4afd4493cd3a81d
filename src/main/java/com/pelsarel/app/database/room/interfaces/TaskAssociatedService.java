package com.pelsarel.app.database.room.interfaces;

import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;

/** One service read from the database; null when it is not stored. */
public interface TaskAssociatedService {
    void onSucces(AssociatedServiceORM associatedService);

    void onError(String errorMessage);
}
