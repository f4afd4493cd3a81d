/*
 * Room row of an account, keyed by ID_Cuenta alone, so each account is stored once;
 * AssociatedAccountsTempEntity inherits these columns. The single-space default of
 * Recargable_Disponible applies only to inserts that leave the column out, not to a null field
 * written by Room. Column names must match the table exactly, the accented one included.
 */
package com.pelsarel.app.database.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/** An account of the user (tbl_cuentas_asociadas, as rebuilt by MIGRATION_5_6). */
@Entity(tableName = "tbl_cuentas_asociadas", primaryKeys = {"ID_Cuenta"})
public class AssociatedAccountsEntity {

    @NonNull
    @ColumnInfo(name = "ID_Cuenta")
    public String idCuenta = "";

    @ColumnInfo(name = "Tipo_Rol_Asociaci\u00f3n")
    public String tipoRolAsociacion;

    @ColumnInfo(name = "Estado_Cuenta_Asociada")
    public String estadoCuentaAsociada;

    @ColumnInfo(name = "Recargable_Disponible", defaultValue = "' '")
    public String recargableDisponible;

    @ColumnInfo(name = "Linea_Negocio")
    public String lineaNegocio;

    @ColumnInfo(name = "StartDate_Factura")
    public String startDateFactura;

    @ColumnInfo(name = "EndDate_Factura")
    public String endDateFactura;

    @ColumnInfo(name = "RemainingDays_Factura")
    public Integer remainingDaysFactura;

    @ColumnInfo(name = "Linea_Negocio_Original")
    public String lineaNegocioOriginal;
}
