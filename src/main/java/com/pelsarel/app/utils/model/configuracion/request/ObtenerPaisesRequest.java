/*
 * Holds an application name and a token, set once and never read back here.
 */
package com.pelsarel.app.utils.model.configuracion.request;

public class ObtenerPaisesRequest {

    private String aplicacion;
    private String token;

    public ObtenerPaisesRequest(String aplicacion, String token) {
        this.aplicacion = aplicacion;
        this.token = token;
    }
}
