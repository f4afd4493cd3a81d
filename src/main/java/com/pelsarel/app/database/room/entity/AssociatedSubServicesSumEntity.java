/*
 * Base layout of a consumption item, shared by the main, temp and sum sub-service tables. Only the
 * subclasses add cascading foreign keys to their service tables. The key spans ID_Auto,
 * ID_Servicio, ID_Cuenta and ID_Sub_Servicio, and ID_Auto is set by the caller rather than
 * generated. For example, rows (1, A, X, S) and (2, A, X, S) both fit, while two rows left at
 * ID_Auto 0 with the same other parts clash. Units are kept as text and amounts and the usage
 * percentage as nullable doubles.
 */
package com.pelsarel.app.database.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * Consumption item of a service (the sub-service layout of MIGRATION_2_3). As the table
 * tbl_sub_sevicios_asociados_sum (MIGRATION_3_4) it has no foreign key; the other two sub-service
 * tables extend it.
 */
@Entity(tableName = "tbl_sub_sevicios_asociados_sum",
        primaryKeys = {"ID_Auto", "ID_Servicio", "ID_Cuenta", "ID_Sub_Servicio"})
public class AssociatedSubServicesSumEntity {

    @ColumnInfo(name = "ID_Auto")
    public int idAuto;

    @NonNull
    @ColumnInfo(name = "ID_Servicio")
    public String idServicio = "";

    @NonNull
    @ColumnInfo(name = "ID_Cuenta")
    public String idCuenta = "";

    @NonNull
    @ColumnInfo(name = "ID_Sub_Servicio")
    public String idSubServicio = "";

    @ColumnInfo(name = "Service_Type")
    public String serviceType;

    @ColumnInfo(name = "ServiceBusinessType")
    public String serviceBusinessType;

    @ColumnInfo(name = "ServiceFeatureType")
    public String serviceFeatureType;

    @ColumnInfo(name = "ServiceFeatureSubType")
    public String serviceFeatureSubType;

    @ColumnInfo(name = "Unidad")
    public String unidad;

    @ColumnInfo(name = "Unidad_Utilizados")
    public String unidadUtilizados;

    @ColumnInfo(name = "Unidad_Restantes")
    public String unidadRestantes;

    @ColumnInfo(name = "Datos_Totales")
    public Double datosTotales;

    @ColumnInfo(name = "Datos_Usados")
    public Double datosUsados;

    @ColumnInfo(name = "Datos_Restantes")
    public Double datosRestantes;

    @ColumnInfo(name = "Saldo_Maestro")
    public String saldoMaestro;

    @ColumnInfo(name = "Porcentaje_Uso")
    public Double porcentajeUso;

    @ColumnInfo(name = "Fecha_Limite_Uso")
    public String fechaLimiteUso;

    @ColumnInfo(name = "Fecha_Consulta")
    public String fechaConsulta;

    @ColumnInfo(name = "UsageItemType")
    public String usageItemType;
}
