package com.pelsarel.app.database.room.interfaces;

/** Outcome of a database write. */
public interface TaskBooleanOperation {
    void onSuccess();

    void onError();
}
