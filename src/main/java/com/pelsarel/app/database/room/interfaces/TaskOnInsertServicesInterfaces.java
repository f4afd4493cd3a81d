package com.pelsarel.app.database.room.interfaces;

/** Outcome of an insert. */
public interface TaskOnInsertServicesInterfaces {
    void onCompleteInsert();

    void onFailInsert();
}
