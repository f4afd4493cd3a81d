package com.pelsarel.app.database.room.interfaces;

/** The category of the user's lines: 0 when every stored line is prepaid, 1 otherwise. */
public interface TaskCategoryAccountInterfaces {
    void onCategoryAccountType(int categoryAccountType);
}
