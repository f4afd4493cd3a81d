/*
 * Same four switches as Hibrido in a class of its own; each is a Boolean that reads null when
 * unfilled, and unboxing that null into a boolean throws NullPointerException, so test with
 * Boolean.TRUE.equals.
 */
package com.pelsarel.app.utils.model.configuracion;

import java.io.Serializable;

/** The balances the mobile card shows for a prepaid line. */
public class Prepago implements Serializable {

    private Boolean enablePrincipalBalance;
    private Boolean enableBonusBalance;
    private Boolean enablePromotionalBalance;
    private Boolean enablePeriodicBalance;

    public Boolean getEnablePrincipalBalance() {
        return enablePrincipalBalance;
    }

    public Boolean getEnableBonusBalance() {
        return enableBonusBalance;
    }

    public Boolean getEnablePromotionalBalance() {
        return enablePromotionalBalance;
    }

    public Boolean getEnablePeriodicBalance() {
        return enablePeriodicBalance;
    }
}
