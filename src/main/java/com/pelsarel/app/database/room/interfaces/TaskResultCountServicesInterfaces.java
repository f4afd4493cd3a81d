package com.pelsarel.app.database.room.interfaces;

/** A count read from the database. */
public interface TaskResultCountServicesInterfaces {
    void onResultCountData(Integer result);
}
