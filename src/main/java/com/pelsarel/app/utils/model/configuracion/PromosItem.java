package com.pelsarel.app.utils.model.configuracion;

import java.io.Serializable;

/** One banner of the home promotions: its image's address. */
public class PromosItem implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }
}
