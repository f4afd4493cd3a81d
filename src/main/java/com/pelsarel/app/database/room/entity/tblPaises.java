/*
 * Room row of a country, in a table named after the class. A constructor id of 0 lets Room
 * generate the key on insert; any other value is kept as given.
 */
package com.pelsarel.app.database.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A country the app can be used in. */
@Entity
public class tblPaises {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public String nombre;

    public String codigo;

    public String estado;

    public tblPaises(String nombre, String codigo, String estado, int id) {
        this.nombre = nombre;
        this.codigo = codigo;
        this.estado = estado;
        this.id = id;
    }
}
