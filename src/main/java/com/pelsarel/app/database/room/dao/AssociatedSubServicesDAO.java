/*
 * Room queries over the consumption items of services, kept in three tables of one layout: the
 * main table, a temp copy and a sum copy. Deletes empty a table, or narrow it to one account or to
 * one account and service. Inserts go only to the main table and replace any row whose four-part
 * key clashes. Every read uses the main table, filters by account and service, and sorts by
 * ID_Auto.
 */
package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelsarel.app.database.room.entity.AssociatedSubServicesEntity;
import com.pelsarel.app.utils.domain.modelo.SubServicesItem;

import java.util.List;

@Dao
public interface AssociatedSubServicesDAO {

    /**
     * Only the sum table can be cleared for a single account.
     */
    @Query("DELETE FROM tbl_sub_sevicios_asociados_sum WHERE ID_Cuenta = :idCuenta")
    void deleteSumOfAccount(String idCuenta);

    @Query("DELETE FROM tbl_sub_sevicios_asociados")
    void deleteSubServices();

    @Query("DELETE FROM tbl_sub_sevicios_asociados_temp")
    void deleteSubServicesTemp();

    @Query("DELETE FROM tbl_sub_sevicios_asociados_sum")
    void deleteSubServicesSum();

    // ---------- home ----------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSubServices(List<AssociatedSubServicesEntity> subServices);

    /**
     * Deleting the parent service would cascade to these rows too; this clears a service's items
     * and leaves the service itself stored.
     */
    @Query("DELETE FROM tbl_sub_sevicios_asociados WHERE ID_Cuenta = :idCuenta AND ID_Servicio = :idServicio")
    void deleteSubServicesOfService(String idCuenta, String idServicio);

    /**
     * Rows whose Service_Type is null are left out.
     */
    @Query("SELECT * FROM tbl_sub_sevicios_asociados WHERE ID_Cuenta = :idCuenta AND ID_Servicio = :idServicio AND Service_Type IS NOT NULL ORDER BY ID_Auto")
    List<SubServicesItem> getSubServicesByType(String idCuenta, String idServicio);

    /**
     * The same filter, but rows need a non-null ServiceFeatureSubType instead.
     */
    @Query("SELECT * FROM tbl_sub_sevicios_asociados WHERE ID_Cuenta = :idCuenta AND ID_Servicio = :idServicio AND ServiceFeatureSubType IS NOT NULL ORDER BY ID_Auto")
    List<SubServicesItem> getSubServicesBySubType(String idCuenta, String idServicio);

    // ---------- mobile card ----------

    @Query("SELECT * FROM tbl_sub_sevicios_asociados WHERE ID_Cuenta = :idCuenta AND ID_Servicio = :idServicio ORDER BY ID_Auto")
    List<SubServicesItem> getSubServices(String idCuenta, String idServicio);

    /** The business type ("PREPAGO", "POSTPAGO", ...) of the line's consumption items, or null. */
    @Query("SELECT ServiceBusinessType FROM tbl_sub_sevicios_asociados WHERE ID_Servicio = :idServicio AND ServiceBusinessType IS NOT NULL LIMIT 1")
    String getServiceBusinessType(String idServicio);
}
