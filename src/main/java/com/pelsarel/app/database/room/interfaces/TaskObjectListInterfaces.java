package com.pelsarel.app.database.room.interfaces;

import java.util.List;

/** A list of mixed rows (texts and objects), such as the home's summary of debts. */
public interface TaskObjectListInterfaces {
    void onSuccess(List<Object> rows);
}
