package com.pelsarel.app.database.room.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;

/** Consumption item of a service in tbl_servicios_asociados_temp. */
@Entity(tableName = "tbl_sub_sevicios_asociados_temp",
        primaryKeys = {"ID_Auto", "ID_Servicio", "ID_Cuenta", "ID_Sub_Servicio"},
        foreignKeys = @ForeignKey(entity = AssociatedServicesTempEntity.class,
                parentColumns = {"ID_Servicio", "ID_Cuenta"}, childColumns = {"ID_Servicio", "ID_Cuenta"},
                onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE))
public class AssociatedSubServicesTempEntity extends AssociatedSubServicesSumEntity {
}
