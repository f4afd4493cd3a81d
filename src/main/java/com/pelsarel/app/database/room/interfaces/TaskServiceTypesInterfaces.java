package com.pelsarel.app.database.room.interfaces;

import java.util.List;

/** Service type codes read from the database. */
public interface TaskServiceTypesInterfaces {
    void onSuccess(List<Integer> serviceTypes);
}
