/*
 * Room access to tbl_suscripciones; it can only empty the table.
 */
package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface SubsCriptionsDAO {

    @Query("DELETE FROM tbl_suscripciones")
    void deleteAll();
}
