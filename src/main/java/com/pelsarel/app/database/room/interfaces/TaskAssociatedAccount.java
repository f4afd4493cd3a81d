package com.pelsarel.app.database.room.interfaces;

import com.pelsarel.app.utils.domain.modelo.main.AssociatedAccountORM;

/** One account read from the database; null when it is not stored. */
public interface TaskAssociatedAccount {
    void onSuccess(AssociatedAccountORM associatedAccount);

    void onError(String errorMessage);
}
