/*
 * A mutable holder for one balance row, with a getter and a setter for each of its four text
 * fields.
 */
package com.pelsarel.app.utils.domain.modelo.FMovil;

/** One balance row of a mobile line: its kind ("0" principal, "50" promotional, "51" periodic, "52" bonus), amount and expiry. */
public class Saldos {

    /**
     * Holds the kind code listed in the class comment. Compare it as a string, since values such
     * as "0" and "52" are never parsed here.
     */
    private String tipo_Servicio;
    private String currency;
    private String fecha_Vencimiento;
    /**
     * The amount is kept as text, like the currency and expiry date beside it.
     */
    private String total;

    public String getTipo_Servicio() {
        return tipo_Servicio;
    }

    public void setTipo_Servicio(String tipo_Servicio) {
        this.tipo_Servicio = tipo_Servicio;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
