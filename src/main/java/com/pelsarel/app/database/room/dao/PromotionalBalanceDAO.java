/*
 * Room access to tbl_saldo_promocional; it can only delete every row.
 */
package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface PromotionalBalanceDAO {

    @Query("DELETE FROM tbl_saldo_promocional")
    void deleteAll();
}
