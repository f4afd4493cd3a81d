package com.pelsarel.app.database.room.interfaces;

import java.util.List;

/** A list of texts read from the database; null when the read failed. */
public interface TaskStringListInterfaces {
    void onSuccess(List<String> result);
}
