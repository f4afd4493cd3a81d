/*
 * Room access to tbl_saldo_prepago as a whole: it empties the table, inserts a list (an id of 0
 * gets a generated key) and reads every row back.
 */
package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pelsarel.app.database.room.entity.PrepaidBalanceEntity;

import java.util.List;

@Dao
public interface PrepaidBalanceDAO {

    @Query("DELETE FROM tbl_saldo_prepago")
    void deleteAll();

    @Insert
    void insertAll(List<PrepaidBalanceEntity> balances);

    @Query("SELECT * FROM tbl_saldo_prepago")
    List<PrepaidBalanceEntity> getAll();
}
