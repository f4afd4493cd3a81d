/*
 * Callback for a read of stored services: the list on success, or an error message.
 */
package com.pelsarel.app.database.room.interfaces;

import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;

import java.util.List;

/** Services read from the database. */
public interface TaskAssociatedServices {
    void onSuccess(List<AssociatedServiceORM> associatedServices);

    void onError(String errorMessage);
}
