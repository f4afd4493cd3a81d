/*
 * Holds six Strings set once by the constructor; only usuario and canal can be read back, and
 * since all six parameters share one type, swapped arguments such as pais and usuario compile
 * unnoticed.
 */
package com.pelsarel.app.utils.model.configuracion.request;

/** What the push registration sends about this device and user. */
public class Argumentos {

    private String pais;
    private String usuario;
    private String version;
    private String modelo;
    private String canal;
    private String tags;

    public Argumentos(String pais, String usuario, String version, String modelo, String canal, String tags) {
        this.pais = pais;
        this.usuario = usuario;
        this.version = version;
        this.modelo = modelo;
        this.canal = canal;
        this.tags = tags;
    }

    public String getUsuario() {
        return usuario;
    }

    public String getCanal() {
        return canal;
    }
}
