package com.pelsarel.app.database.room.entity;

import androidx.room.Entity;

/** Same layout as tbl_servicios_asociados. */
@Entity(tableName = "tbl_servicios_asociados_temp", primaryKeys = {"ID_Servicio", "ID_Cuenta"})
public class AssociatedServicesTempEntity extends AssociatedServicesEntity {
}
