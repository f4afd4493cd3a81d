package com.pelsarel.app.utils.model.configuracion.response;

/** The configuration file inside a token ("configuracion"), or "CodigoInvalido" in descripcion. */
public class ObtenerConfiguracionResponse {

    private String configuracion;
    private String descripcion;

    public String getConfiguracion() {
        return configuracion;
    }

    public String getDescripcion() {
        return descripcion == null ? "" : descripcion;
    }
}
