package com.pelsarel.app.utils.model;

/** The signed-in user as the home's requests need it. */
public class UserDTO {

    private final String rut;

    public UserDTO(String rut) {
        this.rut = rut;
    }

    public String getRut() {
        return rut;
    }
}
