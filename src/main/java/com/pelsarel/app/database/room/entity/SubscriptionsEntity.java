package com.pelsarel.app.database.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Table behind SubsCriptionsDAO: one stored item per row. */
@Entity(tableName = "tbl_suscripciones")
public class SubscriptionsEntity {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    public int id;

    @ColumnInfo(name = "Datos")
    public String datos;
}
