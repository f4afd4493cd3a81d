/*
 * Room projection of service rows that the screens read. Room fills each field from the query
 * column named in its @ColumnInfo, so a column that a query does not select leaves its field at
 * the Java default. The two @Ignore fields never come from the cursor and are filled only through
 * their setters. The class implements Serializable, so an instance can be written with Java
 * serialization, for example as an Intent extra, and its ignored fields travel with it.
 */
package com.pelsarel.app.utils.domain.modelo.main;

import androidx.room.ColumnInfo;

import java.io.Serializable;

/**
 * A stored service as the screens read it: the columns of tbl_servicios_asociados, and Elementos,
 * the number of services in its account (set only by the bundle filter, 0 elsewhere).
 */
public class AssociatedServiceORM implements Serializable {

    /**
     * These identifiers are text, so compare them with equals, not ==.
     */
    @ColumnInfo(name = "ID_Servicio")
    private String id_Servicio;

    @ColumnInfo(name = "ID_Cuenta")
    private String id_Cuenta;

    /**
     * Boxed, so a NULL column stays null; comparing getTipo_Servicio() == 1 unboxes and throws a
     * NullPointerException when it is null.
     */
    @ColumnInfo(name = "Tipo_Servicio")
    private Integer tipo_Servicio;

    @ColumnInfo(name = "Linea_Negocio")
    private String linea_Negocio;

    @ColumnInfo(name = "Descripcion_Servicio")
    private String descripcion_Servicio;

    @ColumnInfo(name = "Nombre_Plan")
    private String nombre_Plan;

    @ColumnInfo(name = "Descripcion_Plan")
    private String descripcion_Plan;

    @ColumnInfo(name = "Domicilio_Plan")
    private String domicilio_Plan;

    /**
     * The numeric total and its display text are separate columns; setting one does not update the
     * other.
     */
    @ColumnInfo(name = "Total")
    private Double total;

    @ColumnInfo(name = "Total_Formato")
    private String total_Formato;

    @ColumnInfo(name = "Currency")
    private String currency;

    @ColumnInfo(name = "Fecha_Vencimiento")
    private String fecha_Vencimiento;

    @ColumnInfo(name = "State")
    private String state;

    /**
     * A primitive int, so a NULL column reads as 0.
     */
    @ColumnInfo(name = "Todo_Claro")
    private int todo_Claro;

    /**
     * Boxed so that Room can leave it null when a query does not select it; the getter turns that
     * null into 0.
     */
    @ColumnInfo(name = "Elementos")
    private Integer elementos;

    /** End dates of a prepaid balance's two zones (kept apart, see DatabaseHelper.serviciosSinTodoClaro). */
    @androidx.room.Ignore
    private String zB1EndDate;

    /**
     * Like zB1EndDate, this field is outside the Room mapping and holds only what a setter put
     * there after the query.
     */
    @androidx.room.Ignore
    private String zB2EndDate;

    public String getId_Servicio() {
        return id_Servicio;
    }

    public void setId_Servicio(String id_Servicio) {
        this.id_Servicio = id_Servicio;
    }

    public String getId_Cuenta() {
        return id_Cuenta;
    }

    public void setId_Cuenta(String id_Cuenta) {
        this.id_Cuenta = id_Cuenta;
    }

    public Integer getTipo_Servicio() {
        return tipo_Servicio;
    }

    public void setTipo_Servicio(Integer tipo_Servicio) {
        this.tipo_Servicio = tipo_Servicio;
    }

    public String getLinea_Negocio() {
        return linea_Negocio;
    }

    public void setLinea_Negocio(String linea_Negocio) {
        this.linea_Negocio = linea_Negocio;
    }

    public String getDescripcion_Servicio() {
        return descripcion_Servicio;
    }

    public void setDescripcion_Servicio(String descripcion_Servicio) {
        this.descripcion_Servicio = descripcion_Servicio;
    }

    public String getNombre_Plan() {
        return nombre_Plan;
    }

    public void setNombre_Plan(String nombre_Plan) {
        this.nombre_Plan = nombre_Plan;
    }

    public String getDescripcion_Plan() {
        return descripcion_Plan;
    }

    public void setDescripcion_Plan(String descripcion_Plan) {
        this.descripcion_Plan = descripcion_Plan;
    }

    public String getDomicilio_Plan() {
        return domicilio_Plan;
    }

    public void setDomicilio_Plan(String domicilio_Plan) {
        this.domicilio_Plan = domicilio_Plan;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getTotal_Formato() {
        return total_Formato;
    }

    public void setTotal_Formato(String total_Formato) {
        this.total_Formato = total_Formato;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getFecha_Vencimiento() {
        return fecha_Vencimiento;
    }

    public void setFecha_Vencimiento(String fecha_Vencimiento) {
        this.fecha_Vencimiento = fecha_Vencimiento;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getTodo_Claro() {
        return todo_Claro;
    }

    public void setTodo_Claro(int todo_Claro) {
        this.todo_Claro = todo_Claro;
    }

    /**
     * Turns a null into 0 so that callers get a plain int. For example, rows from a query without
     * Elementos give 0, and a row with Elementos 3 gives 3.
     */
    public int getElementos() {
        return elementos == null ? 0 : elementos;
    }

    public void setElementos(Integer elementos) {
        this.elementos = elementos;
    }

    public String getZB1EndDate() {
        return zB1EndDate;
    }

    public void setZB1EndDate(String zB1EndDate) {
        this.zB1EndDate = zB1EndDate;
    }

    public String getZB2EndDate() {
        return zB2EndDate;
    }

    public void setZB2EndDate(String zB2EndDate) {
        this.zB2EndDate = zB2EndDate;
    }
}
