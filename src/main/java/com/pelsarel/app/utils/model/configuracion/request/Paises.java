/*
 * A country entry holding a name, a code and an integer state, readable only through getters.
 */
package com.pelsarel.app.utils.model.configuracion.request;

public class Paises {

    private String nombre;
    private String codigo;
    private int estado;

    public String getNombre() {
        return nombre;
    }

    public String getCodigo() {
        return codigo;
    }

    public int getEstado() {
        return estado;
    }
}
