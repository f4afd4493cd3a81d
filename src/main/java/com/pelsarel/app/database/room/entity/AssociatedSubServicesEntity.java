package com.pelsarel.app.database.room.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;

/** Consumption item of a stored service; removed with its service. */
@Entity(tableName = "tbl_sub_sevicios_asociados",
        primaryKeys = {"ID_Auto", "ID_Servicio", "ID_Cuenta", "ID_Sub_Servicio"},
        foreignKeys = @ForeignKey(entity = AssociatedServicesEntity.class,
                parentColumns = {"ID_Servicio", "ID_Cuenta"}, childColumns = {"ID_Servicio", "ID_Cuenta"},
                onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE))
public class AssociatedSubServicesEntity extends AssociatedSubServicesSumEntity {
}
