package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RoomWarnings;

import com.pelsarel.app.database.room.entity.AssociatedServicesEntity;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;

import java.util.List;

/**
 * Suppressed for the whole interface because SELECT * rows are mapped onto AssociatedServiceORM,
 * whose fields need not match the table's columns one to one.
 */
@Dao
@SuppressWarnings(RoomWarnings.QUERY_MISMATCH)
public interface AssociatedServicesDAO {

    /**
     * An incoming service that collides with a stored key replaces the stored row instead of
     * aborting the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertServices(List<AssociatedServicesEntity> services);

    /**
     * Returns whole entities, unlike the other reads, which map into AssociatedServiceORM.
     */
    @Query("SELECT * FROM tbl_servicios_asociados ORDER BY ID_Cuenta, ID_Servicio")
    List<AssociatedServicesEntity> getServices();

    @Query("SELECT * FROM tbl_servicios_asociados WHERE Tipo_Servicio = :tipoServicio ORDER BY ID_Cuenta, ID_Servicio")
    List<AssociatedServiceORM> getServicesByType(int tipoServicio);

    @Query("SELECT * FROM tbl_servicios_asociados WHERE Tipo_Servicio = :tipoServicio AND Todo_Claro = :todoClaro ORDER BY ID_Cuenta, ID_Servicio")
    List<AssociatedServiceORM> getServicesByTypeAndTodoClaro(int tipoServicio, int todoClaro);

    @Query("SELECT * FROM tbl_servicios_asociados WHERE Linea_Negocio = :lineaNegocio ORDER BY ID_Cuenta, ID_Servicio")
    List<AssociatedServiceORM> getServicesByLineaNegocio(String lineaNegocio);

    @Query("SELECT * FROM tbl_servicios_asociados WHERE Todo_Claro = :todoClaro ORDER BY ID_Cuenta, ID_Servicio")
    List<AssociatedServiceORM> getServicesByTodoClaro(int todoClaro);

    /** Service types present among the services whose Todo_Claro is the given value. */
    @Query("SELECT DISTINCT Tipo_Servicio FROM tbl_servicios_asociados WHERE Todo_Claro = :todoClaro AND Tipo_Servicio IS NOT NULL ORDER BY Tipo_Servicio")
    List<Integer> getServiceTypes(int todoClaro);

    @Query("SELECT COUNT(*) FROM tbl_servicios_asociados WHERE Todo_Claro = :todoClaro")
    int countByTodoClaro(int todoClaro);

    @Query("SELECT COUNT(*) FROM tbl_servicios_asociados")
    int countServices();

    /** Each service of the line of business, with Elementos = the account's services of that line. */
    @Query("SELECT s.*, (SELECT COUNT(*) FROM tbl_servicios_asociados c WHERE c.ID_Cuenta = s.ID_Cuenta AND c.Linea_Negocio = s.Linea_Negocio) AS Elementos FROM tbl_servicios_asociados s WHERE s.Linea_Negocio = :lineaNegocio ORDER BY s.ID_Cuenta, s.ID_Servicio")
    List<AssociatedServiceORM> getServicesWithAccountCount(String lineaNegocio);

    /**
     * Twin of getServicesWithAccountCount over the temporary table, so Elementos counts only
     * temporary rows. For example, an account with three services of the line yields three rows,
     * each with Elementos 3.
     */
    @Query("SELECT s.*, (SELECT COUNT(*) FROM tbl_servicios_asociados_temp c WHERE c.ID_Cuenta = s.ID_Cuenta AND c.Linea_Negocio = s.Linea_Negocio) AS Elementos FROM tbl_servicios_asociados_temp s WHERE s.Linea_Negocio = :lineaNegocio ORDER BY s.ID_Cuenta, s.ID_Servicio")
    List<AssociatedServiceORM> getServicesWithAccountCountTemp(String lineaNegocio);

    /**
     * Room expands the list into the IN clause. IDs not in the table are ignored, and every
     * matching row is updated whatever its account.
     */
    @Query("UPDATE tbl_servicios_asociados SET Todo_Claro = :todoClaro WHERE ID_Servicio IN (:idServicios)")
    void setTodoClaro(List<String> idServicios, int todoClaro);

    /**
     * Same update on the temporary table; the stored table is left unchanged.
     */
    @Query("UPDATE tbl_servicios_asociados_temp SET Todo_Claro = :todoClaro WHERE ID_Servicio IN (:idServicios)")
    void setTodoClaroTemp(List<String> idServicios, int todoClaro);

    /**
     * Leaves the account row itself in place; AssociatedAccountsDAO.deleteAccount removes that.
     */
    @Query("DELETE FROM tbl_servicios_asociados WHERE ID_Cuenta = :idCuenta")
    void deleteServicesOfAccount(String idCuenta);

    @Query("DELETE FROM tbl_servicios_asociados")
    void deleteServices();

    @Query("DELETE FROM tbl_servicios_asociados_temp")
    void deleteServicesTemp();

    // ---------- home ----------

    @Query("SELECT * FROM tbl_servicios_asociados ORDER BY ID_Cuenta, ID_Servicio")
    List<AssociatedServiceORM> getAllServices();

    /**
     * LIMIT 1 picks one row if several accounts share the service ID; the result is null when none
     * matches.
     */
    @Query("SELECT * FROM tbl_servicios_asociados WHERE ID_Servicio = :idServicio LIMIT 1")
    AssociatedServiceORM getService(String idServicio);

    @Query("SELECT COUNT(*) FROM tbl_servicios_asociados WHERE Linea_Negocio = :lineaNegocio")
    int countByLineaNegocio(String lineaNegocio);

    /** Whether the consumption of the line is stored (1) or still to be asked for (0). */
    @Query("SELECT IFNULL(MAX(RCDI_Sum_Estado), 0) FROM tbl_servicios_asociados WHERE ID_Cuenta = :idCuenta AND ID_Servicio = :idServicio")
    int getRCDIState(String idCuenta, String idServicio);

    /**
     * Leaves IsShared untouched, unlike the overload that also takes the shared flag.
     */
    @Query("UPDATE tbl_servicios_asociados SET RCDI_Sum_Estado = :state WHERE ID_Cuenta = :idCuenta AND ID_Servicio = :idServicio")
    void setRCDIState(String idCuenta, String idServicio, int state);

    /**
     * Matches on the service ID alone, so the bill is written to every row with that ID; null
     * arguments store NULL.
     */
    @Query("UPDATE tbl_servicios_asociados SET Total = :total, Total_Formato = :totalFormato, Currency = :currency, Fecha_Vencimiento = :fechaVencimiento, State = :state WHERE ID_Servicio = :idServicio")
    void updateBill(String idServicio, Double total, String totalFormato, String currency, String fechaVencimiento, String state);

    /** Bills that could not be had read as "" (no information), so that the home asks no more. */
    @Query("UPDATE tbl_servicios_asociados SET Total_Formato = '' WHERE Total_Formato IS NULL")
    void setMissingBillsUnavailable();

    /** Forgets the bills and consumption states, so that the home asks for them again. */
    @Query("UPDATE tbl_servicios_asociados SET Total = NULL, Total_Formato = NULL, RCDI_Sum_Estado = 0")
    void clearBillsAndConsumptionStates();

    // ---------- mobile card ----------

    @Query("UPDATE tbl_servicios_asociados SET RCDI_Sum_Estado = :state, IsShared = :shared WHERE ID_Cuenta = :idCuenta AND ID_Servicio = :idServicio")
    void setRCDIState(String idCuenta, String idServicio, int state, int shared);

    /** 1 when the line shares its consumption buckets, else 0. */
    @Query("SELECT IFNULL(MAX(IsShared), 0) FROM tbl_servicios_asociados WHERE ID_Cuenta = :idCuenta AND ID_Servicio = :idServicio")
    int getIsShared(String idCuenta, String idServicio);
}
