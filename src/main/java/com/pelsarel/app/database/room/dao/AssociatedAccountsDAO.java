/*
 * Reads and writes the stored associated accounts and a temporary copy through Room. Lists are
 * saved with replace-on-conflict, read back sorted by account ID, deleted one by one or all at
 * once, and their billing cycle is kept per account.
 */
package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomWarnings;

import com.pelsarel.app.database.room.entity.AssociatedAccountsEntity;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedAccountORM;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;

import java.util.List;

@Dao
public interface AssociatedAccountsDAO {

    /**
     * An incoming row whose key matches a stored one replaces it instead of failing, so saving the
     * same list twice leaves one copy of each account.
     */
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

    // ---------- home ----------

    @SuppressWarnings(RoomWarnings.QUERY_MISMATCH)
    @Query("SELECT ID_Cuenta, Linea_Negocio, 0 AS Todo_Claro FROM tbl_cuentas_asociadas ORDER BY ID_Cuenta")
    List<AssociatedServiceORM> getAccounts();

    @SuppressWarnings(RoomWarnings.QUERY_MISMATCH)
    @Query("SELECT ID_Cuenta, Linea_Negocio, 0 AS Todo_Claro FROM tbl_cuentas_asociadas_temp ORDER BY ID_Cuenta")
    List<AssociatedServiceORM> getAccountsTemp();

    /**
     * Only RemainingDays_Factura is selected; Room returns null when no row has the ID.
     */
    @Query("SELECT RemainingDays_Factura FROM tbl_cuentas_asociadas WHERE ID_Cuenta = :idCuenta")
    AssociatedAccountORM getBill(String idCuenta);

    /**
     * A null remainingDays writes NULL; an unknown ID changes no row.
     */
    @Query("UPDATE tbl_cuentas_asociadas SET StartDate_Factura = :startDate, EndDate_Factura = :endDate, RemainingDays_Factura = :remainingDays WHERE ID_Cuenta = :idCuenta")
    void updateCycle(String idCuenta, String startDate, String endDate, Integer remainingDays);
}
