/*
 * Pairs a token with an Argumentos through setters; both stay null until their setter is called.
 */
package com.pelsarel.app.utils.model.configuracion.request;

public class EnviarDatosPush {

    private String token;
    private Argumentos argumentos;

    public void setToken(String token) {
        this.token = token;
    }

    public void setArgumentos(Argumentos argumentos) {
        this.argumentos = argumentos;
    }
}
