package com.pelsarel.app.utils.commons.utils;

/** Acknowledgement codes of the backend that the app handles in its own way. */
public enum Errors {
    LOGIN_CREDENCIALES_INVALIDAS("LOGIN-001"),
    LOGIN_USUARIO_BLOQUEADO("LOGIN-002"),
    LOGIN_USUARIO_BLOQUEADO_POR_INTENTOS("LOGIN-003");

    private final String codigo;

    Errors(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
