/*
 * Room row of the signed-in user, keyed by UserProfileID; every other column is a nullable string,
 * the birth date included. UserDAO reads with LIMIT 1 and no ordering, so if several rows were
 * stored, the query does not fix which one returns.
 */
package com.pelsarel.app.database.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The signed-in user (tbl_usuario); RoleProfile was added by MIGRATION_4_5. */
@Entity(tableName = "tbl_usuario")
public class UserEntity {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "UserProfileID")
    public String userProfileID = "";

    @ColumnInfo(name = "Nombre")
    public String nombre;

    @ColumnInfo(name = "ApellidoP")
    public String apellidoP;

    @ColumnInfo(name = "ApellidoM")
    public String apellidoM;

    @ColumnInfo(name = "EMail")
    public String eMail;

    @ColumnInfo(name = "Movil")
    public String movil;

    @ColumnInfo(name = "FechaNacimiento")
    public String fechaNacimiento;

    @ColumnInfo(name = "Alias")
    public String alias;

    @ColumnInfo(name = "RoleProfile")
    public String roleProfile;
}
