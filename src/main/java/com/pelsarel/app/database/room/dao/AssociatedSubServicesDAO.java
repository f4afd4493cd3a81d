package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface AssociatedSubServicesDAO {

    @Query("DELETE FROM tbl_sub_sevicios_asociados_sum WHERE ID_Cuenta = :idCuenta")
    void deleteSumOfAccount(String idCuenta);

    @Query("DELETE FROM tbl_sub_sevicios_asociados")
    void deleteSubServices();

    @Query("DELETE FROM tbl_sub_sevicios_asociados_temp")
    void deleteSubServicesTemp();

    @Query("DELETE FROM tbl_sub_sevicios_asociados_sum")
    void deleteSubServicesSum();
}
