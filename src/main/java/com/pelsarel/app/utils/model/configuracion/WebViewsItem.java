package com.pelsarel.app.utils.model.configuracion;

import com.pelsarel.app.utils.commons.utils.Constantes;

import java.io.Serializable;

/** A web page of the app (payment, top-up, ...), named by its description. */
public class WebViewsItem implements Serializable {

    private String description;
    private String url;

    public String getDescription() {
        return description;
    }

    /** The page's address; one relative to the backend gets the backend's address (Constantes). */
    public String getUrl() {
        return url == null || url.contains("://") ? url : Constantes.getBASE_URL() + url;
    }
}
