/*
 * Room access to tbl_caracteristicas_servicio; it can only empty the table.
 */
package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface ServiceFeaturesDAO {

    @Query("DELETE FROM tbl_caracteristicas_servicio")
    void deleteAll();
}
