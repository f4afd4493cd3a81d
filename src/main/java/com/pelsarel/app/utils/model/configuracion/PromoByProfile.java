package com.pelsarel.app.utils.model.configuracion;

import java.io.Serializable;
import java.util.List;

/** The home promotions shown to the users whose lines of business match the rule (a regex). */
public class PromoByProfile implements Serializable {

    private String promoProfileRule;
    private List<PromosItem> promos;

    public String getPromoProfileRule() {
        return promoProfileRule;
    }

    public List<PromosItem> getPromos() {
        return promos;
    }
}
