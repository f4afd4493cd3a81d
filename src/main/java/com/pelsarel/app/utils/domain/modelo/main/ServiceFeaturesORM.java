package com.pelsarel.app.utils.domain.modelo.main;

import androidx.room.ColumnInfo;

/** One feature of a line's plan as the plan detail lists it: what it is and what the plan includes of it. */
public class ServiceFeaturesORM {

    @ColumnInfo(name = "Descripcion")
    private String descripcion;

    @ColumnInfo(name = "Valor")
    private String valor;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
