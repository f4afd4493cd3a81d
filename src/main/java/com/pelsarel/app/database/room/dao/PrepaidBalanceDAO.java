package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface PrepaidBalanceDAO {

    @Query("DELETE FROM tbl_saldo_prepago")
    void deleteAll();

    @androidx.room.Insert
    void insertAll(java.util.List<com.pelsarel.app.database.room.entity.PrepaidBalanceEntity> balances);

    @Query("SELECT * FROM tbl_saldo_prepago")
    java.util.List<com.pelsarel.app.database.room.entity.PrepaidBalanceEntity> getAll();
}
