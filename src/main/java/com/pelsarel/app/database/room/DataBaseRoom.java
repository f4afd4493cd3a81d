/*
 * Room database for the app's local data: seventeen entity classes mapped to tables, thirteen
 * abstract DAO accessors, and the migrations that carry an installed database from version 1 up to
 * 7. getInstance builds one shared instance through create, which registers every migration, and
 * Room runs the needed ones in order when the database is first opened. The migrations change the
 * schema with raw SQL. They rebuild a table where SQLite's ALTER TABLE cannot change its keys, and
 * otherwise add a column only after checking the table's current column list.
 */
package com.pelsarel.app.database.room;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelsarel.app.database.room.dao.AppVersionDAO;
import com.pelsarel.app.database.room.dao.AssociatedAccountsDAO;
import com.pelsarel.app.database.room.dao.AssociatedServicesDAO;
import com.pelsarel.app.database.room.dao.AssociatedSubServicesDAO;
import com.pelsarel.app.database.room.dao.BenefitDAO;
import com.pelsarel.app.database.room.dao.CountriesDAO;
import com.pelsarel.app.database.room.dao.NotificationPushDAO;
import com.pelsarel.app.database.room.dao.PrepaidBalanceDAO;
import com.pelsarel.app.database.room.dao.PromotionalBalanceDAO;
import com.pelsarel.app.database.room.dao.QualtricsDAO;
import com.pelsarel.app.database.room.dao.ServiceFeaturesDAO;
import com.pelsarel.app.database.room.dao.SubsCriptionsDAO;
import com.pelsarel.app.database.room.dao.UserDAO;
import com.pelsarel.app.database.room.entity.AppVersionEntity;
import com.pelsarel.app.database.room.entity.AssociatedAccountsEntity;
import com.pelsarel.app.database.room.entity.AssociatedAccountsTempEntity;
import com.pelsarel.app.database.room.entity.AssociatedServicesEntity;
import com.pelsarel.app.database.room.entity.AssociatedServicesTempEntity;
import com.pelsarel.app.database.room.entity.AssociatedSubServicesEntity;
import com.pelsarel.app.database.room.entity.AssociatedSubServicesSumEntity;
import com.pelsarel.app.database.room.entity.AssociatedSubServicesTempEntity;
import com.pelsarel.app.database.room.entity.BenefitEntity;
import com.pelsarel.app.database.room.entity.NotificationPushEntity;
import com.pelsarel.app.database.room.entity.PrepaidBalanceEntity;
import com.pelsarel.app.database.room.entity.PromotionalBalanceEntity;
import com.pelsarel.app.database.room.entity.QualtricsEntity;
import com.pelsarel.app.database.room.entity.ServiceFeaturesEntity;
import com.pelsarel.app.database.room.entity.SubscriptionsEntity;
import com.pelsarel.app.database.room.entity.UserEntity;
import com.pelsarel.app.database.room.entity.tblPaises;

/**
 * version must equal the end of the last migration, 6 to 7 here; raising it needs a new Migration
 * registered in create, or Room cannot open a database at the old version. Room also checks the
 * migrated tables against these entities, so the migration SQL must produce exactly the columns,
 * types and keys the entity classes declare.
 */
@Database(entities = {UserEntity.class, NotificationPushEntity.class, tblPaises.class, BenefitEntity.class,
        QualtricsEntity.class, AppVersionEntity.class, ServiceFeaturesEntity.class,
        AssociatedAccountsEntity.class, AssociatedAccountsTempEntity.class,
        AssociatedServicesEntity.class, AssociatedServicesTempEntity.class,
        PromotionalBalanceEntity.class, PrepaidBalanceEntity.class,
        AssociatedSubServicesEntity.class, AssociatedSubServicesTempEntity.class,
        AssociatedSubServicesSumEntity.class, SubscriptionsEntity.class},
        version = 7, exportSchema = false)
public abstract class DataBaseRoom extends RoomDatabase {

    // Name of the database file; a different name would open a separate, empty database instead of
    // migrating this one.
    private static final String DB_NAME = "MiClaroDB";
    // volatile, together with the synchronized getInstance, ensures that one instance is created
    // and that every thread sees it once set.
    private static volatile DataBaseRoom instance;

    // Only the first call's context builds the database; later calls return the same instance and
    // ignore their context.
    public static synchronized DataBaseRoom getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }

    private static DataBaseRoom create(final Context context) {
        // build() does not open the file yet, and migrations run on first open. From an installed
        // version 4, for example, Room applies MIGRATION_4_5, MIGRATION_5_6 and MIGRATION_6_7 in
        // turn.
        return Room.databaseBuilder(context, DataBaseRoom.class, DB_NAME)
                .addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4,MIGRATION_4_5,MIGRATION_5_6,MIGRATION_6_7)
                .build();
    }

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets the statement run without failing on a database that already has
            // the table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `tbl_appversion` ( `IdPais` TEXT PRIMARY KEY NOT NULL, `VersionName` TEXT, `VersionCode` INTEGER)");
        }
    };

    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite's ALTER TABLE cannot add a composite primary key or a foreign key, so the
            // table is created under a _new name, the old one is dropped and the new one renamed.
            // No rows are copied, so the sub-services table is empty after this step.
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("PRAGMA foreign_keys='off';");
            database.execSQL("CREATE TABLE tbl_sub_sevicios_asociados_new (ID_Auto INTEGER NOT NULL, ID_Servicio TEXT NOT NULL, ID_Cuenta TEXT NOT NULL,ID_Sub_Servicio TEXT NOT NULL,Service_Type TEXT,ServiceBusinessType TEXT,ServiceFeatureType TEXT,ServiceFeatureSubType TEXT,Unidad TEXT, Unidad_Utilizados TEXT, Unidad_Restantes TEXT, Datos_Totales REAL, Datos_Usados REAL, Datos_Restantes REAL, Saldo_Maestro TEXT, Porcentaje_Uso REAL, Fecha_Limite_Uso TEXT, Fecha_Consulta TEXT, UsageItemType TEXT, PRIMARY KEY(`ID_Auto`, `ID_Servicio`, `ID_Cuenta`, `ID_Sub_Servicio`), FOREIGN KEY(`ID_Servicio`, `ID_Cuenta`) REFERENCES `tbl_servicios_asociados` (`ID_Servicio`, `ID_Cuenta`) ON DELETE CASCADE ON UPDATE CASCADE)");
            database.execSQL("DROP TABLE IF EXISTS tbl_sub_sevicios_asociados");
            database.execSQL("ALTER TABLE tbl_sub_sevicios_asociados_new RENAME TO tbl_sub_sevicios_asociados");
            database.execSQL("PRAGMA foreign_keys='on';");
            database.execSQL("COMMIT;");

            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("PRAGMA foreign_keys='off';");
            // Same rebuild for the temp copy, whose foreign key points at
            // tbl_servicios_asociados_temp. Both tables keep ON DELETE and ON UPDATE CASCADE, so
            // deleting or rekeying a services row carries over to its sub-services.
            database.execSQL("CREATE TABLE tbl_sub_sevicios_asociados_temp_new (ID_Auto INTEGER NOT NULL, ID_Servicio TEXT NOT NULL, ID_Cuenta TEXT NOT NULL,ID_Sub_Servicio TEXT NOT NULL,Service_Type TEXT,ServiceBusinessType TEXT,ServiceFeatureType TEXT,ServiceFeatureSubType TEXT,Unidad TEXT, Unidad_Utilizados TEXT, Unidad_Restantes TEXT, Datos_Totales REAL, Datos_Usados REAL, Datos_Restantes REAL, Saldo_Maestro TEXT, Porcentaje_Uso REAL, Fecha_Limite_Uso TEXT, Fecha_Consulta TEXT, UsageItemType TEXT, PRIMARY KEY(`ID_Auto`, `ID_Servicio`, `ID_Cuenta`, `ID_Sub_Servicio`), FOREIGN KEY(`ID_Servicio`, `ID_Cuenta`) REFERENCES `tbl_servicios_asociados_temp` (`ID_Servicio`, `ID_Cuenta`) ON DELETE CASCADE ON UPDATE CASCADE)");
            database.execSQL("DROP TABLE IF EXISTS tbl_sub_sevicios_asociados_temp");
            database.execSQL("ALTER TABLE tbl_sub_sevicios_asociados_temp_new RENAME TO tbl_sub_sevicios_asociados_temp");
            database.execSQL("PRAGMA foreign_keys='on';");
            database.execSQL("COMMIT;");

            // SELECT * is used only to read the column names. getColumnIndex returns -1 when
            // IsRecurrent is absent, so the column is added only when missing.
            String tblServiciosAsociadosIsRecurrent = "SELECT * FROM tbl_servicios_asociados";
            Cursor assocServiceCursor = database.query(tblServiciosAsociadosIsRecurrent);
            if (assocServiceCursor.getColumnIndex("IsRecurrent") < 0) {
                database.execSQL("ALTER TABLE tbl_servicios_asociados  ADD COLUMN IsRecurrent INTEGER");
            }
            assocServiceCursor.close();

            String tblServiciosAsociadosTempIsRecurrent = "SELECT * FROM tbl_servicios_asociados_temp";
            Cursor asocServiceTempCursor = database.query(tblServiciosAsociadosTempIsRecurrent);
            if (asocServiceTempCursor.getColumnIndex("IsRecurrent") < 0) {
                database.execSQL("ALTER TABLE tbl_servicios_asociados_temp  ADD COLUMN IsRecurrent INTEGER");
            }
            asocServiceTempCursor.close();
        }
    };

    // Adds RCDI_Sum_Estado to both services tables with the same column check, then creates the
    // _sum table.
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("PRAGMA foreign_keys='off';");

            String tblServiciosAsociadosTempRCDI = "SELECT * FROM tbl_servicios_asociados";
            Cursor assocServiceRCDICursor = database.query(tblServiciosAsociadosTempRCDI);
            if (assocServiceRCDICursor.getColumnIndex("RCDI_Sum_Estado") < 0) {
                database.execSQL("ALTER TABLE tbl_servicios_asociados  ADD COLUMN RCDI_Sum_Estado INTEGER");
            }
            assocServiceRCDICursor.close();

            String tblServiciosAsociadosRCDI = "SELECT * FROM tbl_servicios_asociados_temp";
            Cursor asocServiceTempRCDICursor = database.query(tblServiciosAsociadosRCDI);
            if (asocServiceTempRCDICursor.getColumnIndex("RCDI_Sum_Estado") < 0) {
                database.execSQL("ALTER TABLE tbl_servicios_asociados_temp  ADD COLUMN RCDI_Sum_Estado INTEGER");
            }
            asocServiceTempRCDICursor.close();

            // It has the same columns and primary key as tbl_sub_sevicios_asociados but no foreign
            // key, so its rows are not removed or updated when a services row changes.
            database.execSQL("CREATE TABLE tbl_sub_sevicios_asociados_sum (ID_Auto INTEGER NOT NULL, ID_Servicio TEXT NOT NULL, ID_Cuenta TEXT NOT NULL,ID_Sub_Servicio TEXT NOT NULL,Service_Type TEXT,ServiceBusinessType TEXT,ServiceFeatureType TEXT,ServiceFeatureSubType TEXT,Unidad TEXT, Unidad_Utilizados TEXT, Unidad_Restantes TEXT, Datos_Totales REAL, Datos_Usados REAL, Datos_Restantes REAL, Saldo_Maestro TEXT, Porcentaje_Uso REAL, Fecha_Limite_Uso TEXT, Fecha_Consulta TEXT, UsageItemType TEXT, PRIMARY KEY(`ID_Auto`, `ID_Servicio`, `ID_Cuenta`, `ID_Sub_Servicio`))");
            database.execSQL("PRAGMA foreign_keys='on';");
            database.execSQL("COMMIT;");
        }
    };

    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            String tblUsuarioQuery = "SELECT * FROM tbl_usuario";
            Cursor userProfileCursor = database.query(tblUsuarioQuery);
            // RoleProfile is added only when tbl_usuario lacks it; existing users get NULL in the
            // new column.
            if (userProfileCursor.getColumnIndex("RoleProfile") < 0) {
                database.execSQL("ALTER TABLE tbl_usuario ADD COLUMN RoleProfile TEXT");
            }
            userProfileCursor.close();
        }
    };

    // Version 5 to 6 rebuilds both account tables with ID_Cuenta as primary key and
    // Recargable_Disponible defaulting to a single space, then adds columns to the services and
    // account tables.
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");

            // Rebuild the associated accounts tables with the new column layout, keeping their data
            database.execSQL("CREATE TABLE tbl_cuentas_asociadas_new ('ID_Cuenta' TEXT NOT NULL, 'Tipo_Rol_Asociaci\u00f3n' TEXT, 'Estado_Cuenta_Asociada' TEXT,'Recargable_Disponible' TEXT DEFAULT ' ','Linea_Negocio' TEXT,'StartDate_Factura' TEXT,'EndDate_Factura' TEXT,'RemainingDays_Factura' INTEGER,PRIMARY KEY('ID_Cuenta'));");
            // INSERT ... SELECT matches values by position, not by name, so both column lists must
            // stay in the same order.
            database.execSQL("INSERT INTO tbl_cuentas_asociadas_new (ID_Cuenta, Tipo_Rol_Asociaci\u00f3n, Estado_Cuenta_Asociada, Recargable_Disponible, Linea_Negocio, StartDate_Factura, EndDate_Factura, RemainingDays_Factura) SELECT ID_Cuenta, Tipo_Rol_Asociaci\u00f3n, Estado_Cuenta_Asociada, Recargable_Disponible, Linea_Negocio, StartDate_Factura, EndDate_Factura, RemainingDays_Factura FROM tbl_cuentas_asociadas;");
            database.execSQL("DROP TABLE tbl_cuentas_asociadas");
            database.execSQL("ALTER TABLE 'tbl_cuentas_asociadas_new' RENAME TO 'tbl_cuentas_asociadas';");

            database.execSQL("CREATE TABLE tbl_cuentas_asociadas_temp_new ('ID_Cuenta' TEXT NOT NULL, 'Tipo_Rol_Asociaci\u00f3n' TEXT, 'Estado_Cuenta_Asociada' TEXT,'Recargable_Disponible' TEXT DEFAULT ' ','Linea_Negocio' TEXT,'StartDate_Factura' TEXT,'EndDate_Factura' TEXT,'RemainingDays_Factura' INTEGER,PRIMARY KEY('ID_Cuenta'));");
            // Unlike the main table, Recargable_Disponible is left out here, so every copied temp
            // row takes the column default of a single space.
            database.execSQL("INSERT INTO tbl_cuentas_asociadas_temp_new (ID_Cuenta, Tipo_Rol_Asociaci\u00f3n, Estado_Cuenta_Asociada, Linea_Negocio, StartDate_Factura, EndDate_Factura, RemainingDays_Factura) SELECT ID_Cuenta, Tipo_Rol_Asociaci\u00f3n, Estado_Cuenta_Asociada, Linea_Negocio, StartDate_Factura, EndDate_Factura, RemainingDays_Factura FROM tbl_cuentas_asociadas_temp;");
            database.execSQL("DROP TABLE tbl_cuentas_asociadas_temp");
            database.execSQL("ALTER TABLE 'tbl_cuentas_asociadas_temp_new' RENAME TO 'tbl_cuentas_asociadas_temp';");

            // Each check reads the current columns of one table, so Linea_Negocio_Original and
            // ContractID are added to services and services temp only where missing.
            if (database.query("SELECT * FROM tbl_servicios_asociados").getColumnIndex("Linea_Negocio_Original") < 0) {
                database.execSQL("ALTER TABLE tbl_servicios_asociados ADD COLUMN Linea_Negocio_Original TEXT");
            }
            if (database.query("SELECT * FROM tbl_servicios_asociados_temp").getColumnIndex("Linea_Negocio_Original") < 0) {
                database.execSQL("ALTER TABLE tbl_servicios_asociados_temp ADD COLUMN Linea_Negocio_Original TEXT");
            }
            if (database.query("SELECT * FROM tbl_servicios_asociados").getColumnIndex("ContractID") < 0) {
                database.execSQL("ALTER TABLE tbl_servicios_asociados ADD COLUMN ContractID TEXT");
            }
            if (database.query("SELECT * FROM tbl_servicios_asociados_temp").getColumnIndex("ContractID") < 0) {
                database.execSQL("ALTER TABLE tbl_servicios_asociados_temp ADD COLUMN ContractID TEXT");
            }
            // The account tables were just rebuilt without Linea_Negocio_Original, so these two
            // checks always find it missing and add it.
            if (database.query("SELECT * FROM tbl_cuentas_asociadas").getColumnIndex("Linea_Negocio_Original") < 0) {
                database.execSQL("ALTER TABLE tbl_cuentas_asociadas ADD COLUMN Linea_Negocio_Original TEXT");
            }
            if (database.query("SELECT * FROM tbl_cuentas_asociadas_temp").getColumnIndex("Linea_Negocio_Original") < 0) {
                database.execSQL("ALTER TABLE tbl_cuentas_asociadas_temp ADD COLUMN Linea_Negocio_Original TEXT");
            }
            database.execSQL("COMMIT;");
        }
    };

    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");
            database.execSQL("PRAGMA foreign_keys='off';");

            // Both cursors are opened before either ALTER, so each check sees the column list as
            // it was before this migration.
            Cursor assocServiceSharedCursor = database.query("SELECT * FROM tbl_servicios_asociados");
            Cursor assocServiceTempSharedCursor = database.query("SELECT * FROM tbl_servicios_asociados_temp");
            // DEFAULT 0 makes every existing row read IsShared as 0 rather than NULL.
            if (assocServiceSharedCursor.getColumnIndex("IsShared") < 0) {
                database.execSQL("ALTER TABLE tbl_servicios_asociados ADD COLUMN IsShared INTEGER DEFAULT 0");
            }
            if (assocServiceTempSharedCursor.getColumnIndex("IsShared") < 0) {
                database.execSQL("ALTER TABLE tbl_servicios_asociados_temp ADD COLUMN IsShared INTEGER DEFAULT 0");
            }
            assocServiceSharedCursor.close();
            assocServiceTempSharedCursor.close();

            // Both account tables are emptied of all rows, while the services tables keep theirs.
            database.execSQL("DELETE FROM tbl_cuentas_asociadas");
            database.execSQL("DELETE FROM tbl_cuentas_asociadas_temp");
            database.execSQL("PRAGMA foreign_keys='on';");
            database.execSQL("COMMIT;");
        }
    };

    // Room's generated subclass implements these accessors; call them on the shared instance, for
    // example getInstance(context).getUserDao().
    public abstract UserDAO getUserDao();

    public abstract NotificationPushDAO getPushDao();

    public abstract CountriesDAO getCountriesDao();

    public abstract BenefitDAO getBenefitDao();

    public abstract QualtricsDAO getQualtricsDao();

    public abstract AppVersionDAO getAppVersionDAO();

    public abstract ServiceFeaturesDAO getServiceFeaturesDAO();

    public abstract AssociatedAccountsDAO getAssociatedAccountsDAO();

    public abstract AssociatedServicesDAO getAssociatedServicesDAO();

    public abstract PromotionalBalanceDAO getPromotionalBalanceDAO();

    public abstract PrepaidBalanceDAO getPrepaidBalanceDAO();

    public abstract AssociatedSubServicesDAO getAssociatedSubServicesDAO();

    public abstract SubsCriptionsDAO getSubsCriptionsDAO();

}
