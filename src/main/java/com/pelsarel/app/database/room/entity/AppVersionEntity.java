/*
 * Room row of an app version for one country, keyed by IdPais, so each country holds at most one
 * row. The version name and code are nullable, and an unset code reads back as null, not 0.
 */
package com.pelsarel.app.database.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** App version known per country (tbl_appversion, created by MIGRATION_1_2). */
@Entity(tableName = "tbl_appversion")
public class AppVersionEntity {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "IdPais")
    public String idPais = "";

    @ColumnInfo(name = "VersionName")
    public String versionName;

    @ColumnInfo(name = "VersionCode")
    public Integer versionCode;
}
