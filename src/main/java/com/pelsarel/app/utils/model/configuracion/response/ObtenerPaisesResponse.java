/*
 * Wraps the list of Paises entries from a countries reply; the getter returns null until the list
 * is set.
 */
package com.pelsarel.app.utils.model.configuracion.response;

import com.pelsarel.app.utils.model.configuracion.request.Paises;

import java.util.List;

public class ObtenerPaisesResponse {

    private List<Paises> paises;

    public List<Paises> getPaises() {
        return paises;
    }
}
