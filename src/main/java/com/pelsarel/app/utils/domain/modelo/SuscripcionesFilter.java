package com.pelsarel.app.utils.domain.modelo;

/** A filter of the subscriptions list, as the pickers show it. */
public class SuscripcionesFilter {

    private String textFilter;

    public String getTextFilter() {
        return textFilter;
    }
}
