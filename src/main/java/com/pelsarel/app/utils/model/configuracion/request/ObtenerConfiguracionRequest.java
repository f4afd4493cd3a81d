/*
 * Carries the token, application, version and country strings, set once through its constructor;
 * the class offers no getters or setters.
 */
package com.pelsarel.app.utils.model.configuracion.request;

public class ObtenerConfiguracionRequest {

    private String token;
    private String aplicacion;
    private String version;
    private String pais;

    public ObtenerConfiguracionRequest(String token, String aplicacion, String version, String pais){
        this.token=token;
        this.aplicacion=aplicacion;
        this.version=version;
        this.pais=pais;
    }

}
