/*
 * A stored service of an account, keyed by the pair of service id and account id, so one service
 * id can be stored under several accounts. The temp table reuses this layout by extending it.
 * Sub-service rows point at the same pair, so their deletes and updates cascade from here.
 */
package com.pelsarel.app.database.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A service of an account (tbl_servicios_asociados). Tipo_Servicio: 1 mobile, 3 fixed phone, 4 TV,
 * 5 internet. Linea_Negocio: "1" fixed, "2" prepaid, "3" postpaid, "4" hybrid. Todo_Claro is 1 for
 * the services of a bundle account.
 */
@Entity(tableName = "tbl_servicios_asociados", primaryKeys = {"ID_Servicio", "ID_Cuenta"})
public class AssociatedServicesEntity {

    // Both key columns are @NonNull and default to an empty string, because Room requires non-null
    // primary key fields.
    @NonNull
    @ColumnInfo(name = "ID_Servicio")
    public String idServicio = "";

    @NonNull
    @ColumnInfo(name = "ID_Cuenta")
    public String idCuenta = "";

    @ColumnInfo(name = "Tipo_Servicio")
    public Integer tipoServicio;

    @ColumnInfo(name = "Linea_Negocio")
    public String lineaNegocio;

    @ColumnInfo(name = "Descripcion_Servicio")
    public String descripcionServicio;

    @ColumnInfo(name = "Nombre_Plan")
    public String nombrePlan;

    @ColumnInfo(name = "Descripcion_Plan")
    public String descripcionPlan;

    @ColumnInfo(name = "Domicilio_Plan")
    public String domicilioPlan;

    @ColumnInfo(name = "Total")
    public Double total;

    @ColumnInfo(name = "Total_Formato")
    public String totalFormato;

    @ColumnInfo(name = "Currency")
    public String currency;

    @ColumnInfo(name = "Fecha_Vencimiento")
    public String fechaVencimiento;

    @ColumnInfo(name = "State")
    public String state;

    // A primitive int, so the column is NOT NULL and reads 0 when unset, unlike the boxed Integer
    // columns, which can hold null.
    @ColumnInfo(name = "Todo_Claro")
    public int todoClaro;

    @ColumnInfo(name = "IsRecurrent")
    public Integer isRecurrent;

    @ColumnInfo(name = "RCDI_Sum_Estado")
    public Integer rcdiSumEstado;

    @ColumnInfo(name = "Linea_Negocio_Original")
    public String lineaNegocioOriginal;

    @ColumnInfo(name = "ContractID")
    public String contractID;

    @ColumnInfo(name = "IsShared", defaultValue = "0")
    public Integer isShared;
}
