package com.pelsarel.app.utils.model.configuracion;

import java.io.Serializable;

/** Rules of the user's ID (RUT) field: length, separator and the message shown when it fails. */
public class UserProfileIdConfig implements Serializable {

    private int min;
    private int max;
    private String separador;
    private String msgError;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String getSeparador() {
        return separador;
    }

    public String getMsgError() {
        return msgError;
    }
}
