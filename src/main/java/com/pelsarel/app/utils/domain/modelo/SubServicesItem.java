/*
 * Serves both as a Gson target and as a Room projection. Each field carries two names:
 * @SerializedName for the JSON key Gson reads and @ColumnInfo for the column Room maps. Bucket
 * extends this class, so every bucket inherits both mappings. The Java field names matter to
 * neither library, so renaming a field is harmless, but editing an annotation breaks parsing or
 * query mapping.
 */
package com.pelsarel.app.utils.domain.modelo;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

/**
 * One consumption item of a line (data, minutes, messages, balance), as the backend sends it and
 * as tbl_sub_sevicios_asociados keeps it.
 */
public class SubServicesItem {

    /**
     * The JSON key "subServiceID" and the column "ID_Sub_Servicio" differ, so the backend payload
     * and the stored row use different names for this value; change only the annotation that
     * belongs to the side that changed.
     */
    @SerializedName("subServiceID")
    @ColumnInfo(name = "ID_Sub_Servicio")
    private String id_Sub_Servicio;

    @SerializedName("serviceType")
    @ColumnInfo(name = "Service_Type")
    private String service_Type;

    @SerializedName("featureSubType")
    @ColumnInfo(name = "ServiceFeatureSubType")
    private String serviceFeatureSubType;

    @SerializedName("unit")
    @ColumnInfo(name = "Unidad")
    private String unidad;

    /**
     * The amounts are boxed Doubles, so a key missing from the JSON or a NULL column stays null
     * instead of becoming 0.0. Unboxing into a double without a null check throws a
     * NullPointerException.
     */
    @SerializedName("total")
    @ColumnInfo(name = "Datos_Totales")
    private Double datos_Totales;

    @SerializedName("used")
    @ColumnInfo(name = "Datos_Usados")
    private Double datos_Usados;

    @SerializedName("remaining")
    @ColumnInfo(name = "Datos_Restantes")
    private Double datos_Restantes;

    /**
     * The balance is kept as the backend's text, not parsed into a number, so arithmetic on it
     * needs explicit parsing.
     */
    @SerializedName("masterBalance")
    @ColumnInfo(name = "Saldo_Maestro")
    private String saldo_Maestro;

    /**
     * Stored as sent; this class does not derive it from used and total.
     */
    @SerializedName("usagePercentage")
    @ColumnInfo(name = "Porcentaje_Uso")
    private Double porcentaje_Uso;

    @SerializedName("serviceBusinessType")
    @ColumnInfo(name = "ServiceBusinessType")
    private String serviceBusinessType;

    /**
     * The date string is kept exactly as received; no parsing or format check happens here.
     */
    @SerializedName("expirationDate")
    @ColumnInfo(name = "Fecha_Limite_Uso")
    private String fecha_Limite_Uso;

    /**
     * Accessors only read and write the fields, with no conversion or validation.
     */
    public String getId_Sub_Servicio() {
        return id_Sub_Servicio;
    }

    public void setId_Sub_Servicio(String id_Sub_Servicio) {
        this.id_Sub_Servicio = id_Sub_Servicio;
    }

    public String getService_Type() {
        return service_Type;
    }

    public void setService_Type(String service_Type) {
        this.service_Type = service_Type;
    }

    public String getServiceFeatureSubType() {
        return serviceFeatureSubType;
    }

    public void setServiceFeatureSubType(String serviceFeatureSubType) {
        this.serviceFeatureSubType = serviceFeatureSubType;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public Double getDatos_Totales() {
        return datos_Totales;
    }

    public void setDatos_Totales(Double datos_Totales) {
        this.datos_Totales = datos_Totales;
    }

    public Double getDatos_Usados() {
        return datos_Usados;
    }

    public void setDatos_Usados(Double datos_Usados) {
        this.datos_Usados = datos_Usados;
    }

    public Double getDatos_Restantes() {
        return datos_Restantes;
    }

    public void setDatos_Restantes(Double datos_Restantes) {
        this.datos_Restantes = datos_Restantes;
    }

    public String getSaldo_Maestro() {
        return saldo_Maestro;
    }

    public void setSaldo_Maestro(String saldo_Maestro) {
        this.saldo_Maestro = saldo_Maestro;
    }

    public Double getPorcentaje_Uso() {
        return porcentaje_Uso;
    }

    public void setPorcentaje_Uso(Double porcentaje_Uso) {
        this.porcentaje_Uso = porcentaje_Uso;
    }

    public String getFecha_Limite_Uso() {
        return fecha_Limite_Uso;
    }

    public void setFecha_Limite_Uso(String fecha_Limite_Uso) {
        this.fecha_Limite_Uso = fecha_Limite_Uso;
    }

    public String getServiceBusinessType() {
        return serviceBusinessType;
    }

    public void setServiceBusinessType(String serviceBusinessType) {
        this.serviceBusinessType = serviceBusinessType;
    }
}
