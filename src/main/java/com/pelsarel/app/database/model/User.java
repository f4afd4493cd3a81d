package com.pelsarel.app.database.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.pelsarel.app.database.DatabaseHelper;
import com.pelsarel.app.database.room.entity.UserEntity;
import com.pelsarel.app.utils.commons.utils.Tools;

/** The signed-in user as the screens read it. */
public class User {

    private String userProfileID;
    private String nombre;
    private String apellidoP;
    private String apellidoM;
    private String eMail;
    private String movil;
    private String fechaNacimiento;

    public User() {
    }

    /** The stored user; a User with empty fields when none is stored. */
    public static User getInstance(Context context) {
        User user = new User();
        UserEntity entity = DatabaseHelper.getInstance(context).getStoredUser();
        if (entity != null) {
            user.userProfileID = entity.userProfileID;
            user.nombre = entity.nombre;
            user.apellidoP = entity.apellidoP;
            user.apellidoM = entity.apellidoM;
            user.eMail = entity.eMail;
            user.movil = entity.movil;
            user.fechaNacimiento = entity.fechaNacimiento;
        }
        return user;
    }

    /** Shows the message of a failed service call. */
    public void on_click_error(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Ends the session (it is no longer valid) and starts the app again from its launcher. */
    public static void closeSesion(Activity activity) {
        Tools.setIsValidUser(false, activity);
        Tools.getUserPreferences().setConfiguration("SessionValid", false);
        Tools.RestartAllApp(activity);
    }

    public String getUserProfileID() {
        return userProfileID;
    }

    public String getNombre() {
        return nombre;
    }

    public String getApellidoP() {
        return apellidoP;
    }

    public String getApellidoM() {
        return apellidoM;
    }

    public String geteMail() {
        return eMail;
    }

    /** The same as geteMail, under the name that Kotlin reads as the property eMail. */
    public String getEMail() {
        return eMail;
    }

    public String getMovil() {
        return movil;
    }

    public String getFechaNacimiento() {
        return fechaNacimiento;
    }
}
