package com.pelsarel.app.database.room.entity;

import androidx.room.Entity;

/** Same layout as tbl_cuentas_asociadas. */
@Entity(tableName = "tbl_cuentas_asociadas_temp", primaryKeys = {"ID_Cuenta"})
public class AssociatedAccountsTempEntity extends AssociatedAccountsEntity {
}
