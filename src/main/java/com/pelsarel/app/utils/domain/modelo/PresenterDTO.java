/*
 * Immutable holder of four strings that the constructor sets once and the getters read back.
 * Nothing checks them, so a null passed in is returned as null.
 */
package com.pelsarel.app.utils.domain.modelo;

/** The line that a request was made for, handed back with its reply. */
public class PresenterDTO {

    private final String lob;
    private final String idCuenta;
    private final String idServicio;
    private final String tipoServicio;

    /**
     * All four parameters are Strings, so swapping idCuenta and idServicio still compiles but
     * mislabels the line; keep this argument order at every call.
     */
    public PresenterDTO(String lob, String idCuenta, String idServicio, String tipoServicio) {
        this.lob = lob;
        this.idCuenta = idCuenta;
        this.idServicio = idServicio;
        this.tipoServicio = tipoServicio;
    }

    public String getLob() {
        return lob;
    }

    public String getIdCuenta() {
        return idCuenta;
    }

    public String getIdServicio() {
        return idServicio;
    }

    public String getTipoServicio() {
        return tipoServicio;
    }
}
