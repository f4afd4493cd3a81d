package com.pelsarel.app.database.room.interfaces;

/** One text read from the database; null when there is none. */
public interface TaskStringInterfaces {
    void onResult(String result);
}
