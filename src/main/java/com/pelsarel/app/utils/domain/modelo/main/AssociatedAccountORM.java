/*
 * Room projection carrying only RemainingDays_Factura. The field is an Integer, so a NULL column
 * stays null instead of 0.
 */
package com.pelsarel.app.utils.domain.modelo.main;

import androidx.room.ColumnInfo;

/** A stored account as the screens read it (tbl_cuentas_asociadas). */
public class AssociatedAccountORM {

    @ColumnInfo(name = "RemainingDays_Factura")
    private Integer remainingDays_Factura;

    public Integer getRemainingDays_Factura() {
        return remainingDays_Factura;
    }

    public void setRemainingDays_Factura(Integer remainingDays_Factura) {
        this.remainingDays_Factura = remainingDays_Factura;
    }
}
