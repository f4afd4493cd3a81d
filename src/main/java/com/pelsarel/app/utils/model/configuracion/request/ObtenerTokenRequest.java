/*
 * Stores uuid and telefono, then builds a Cuenta from uuid as its usuario, so the same value
 * appears both at the top and inside cuenta.
 */
package com.pelsarel.app.utils.model.configuracion.request;

import android.app.Activity;

/** Asks the configuration service for its token, on behalf of this installation (uuid). */
public class ObtenerTokenRequest {

    private String uuid;
    private String telefono;
    private Cuenta cuenta;

    public ObtenerTokenRequest(String uuid, String telefono, Activity activity) {
        this.uuid = uuid;
        this.telefono = telefono;
        this.cuenta = new Cuenta(uuid);
    }

    public Cuenta getCuenta() {
        return cuenta;
    }

    public static class Cuenta {
        private String usuario;

        /**
         * Package-private, so only classes in this package can create a Cuenta; others reach one
         * through getCuenta().
         */
        Cuenta(String usuario) {
            this.usuario = usuario;
        }

        public String getUsuario() {
            return usuario;
        }
    }
}
