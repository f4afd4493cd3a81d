package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelsarel.app.database.room.entity.AssociatedAccountsEntity;

import java.util.List;

@Dao
public interface AssociatedAccountsDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAccounts(List<AssociatedAccountsEntity> accounts);

    /** The distinct lines of business of the stored accounts. */
    @Query("SELECT DISTINCT Linea_Negocio FROM tbl_cuentas_asociadas WHERE Linea_Negocio IS NOT NULL ORDER BY Linea_Negocio")
    List<String> getLOBS();

    @Query("DELETE FROM tbl_cuentas_asociadas WHERE ID_Cuenta = :idCuenta")
    void deleteAccount(String idCuenta);

    @Query("DELETE FROM tbl_cuentas_asociadas")
    void deleteAccounts();

    @Query("DELETE FROM tbl_cuentas_asociadas_temp")
    void deleteAccountsTemp();
}
