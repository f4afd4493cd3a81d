/*
 * Room access to tbl_beneficios; it can only empty the table.
 */
package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface BenefitDAO {

    @Query("DELETE FROM tbl_beneficios")
    void deleteAll();
}
