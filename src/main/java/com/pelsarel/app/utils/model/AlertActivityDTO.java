/*
 * Immutable carrier of what an alert screen shows, set once through the constructor and read back
 * only through getters. It implements Serializable so it can travel as an extra between screens,
 * which works only if every field is serializable too: the strings and the int are, and operacion
 * is as long as Operations is.
 */
package com.pelsarel.app.utils.model;

import com.pelsarel.app.utils.commons.Operations;

import java.io.Serializable;

/**
 * What a CustomAlertActivity shows (extra "alert_activity"): the action bar's title, the
 * operation that decides its buttons, an image, title, message and the buttons' texts.
 */
public class AlertActivityDTO implements Serializable {

    private final String txtActionBar;
    /**
     * Stored as given, with no null check, so an alert built with null here reaches the screen
     * with no operation to pick its buttons from.
     */
    private final Operations operacion;
    private final int image;
    private final String title;
    private final String message;
    private final String btnAceptarText;
    private final String btnCancelText;

    public AlertActivityDTO(String txtActionBar, Operations operacion, int image, String title, String message,
                            String btnAceptarText, String btnCancelText) {
        this.txtActionBar = txtActionBar;
        this.operacion = operacion;
        this.image = image;
        this.title = title;
        this.message = message;
        this.btnAceptarText = btnAceptarText;
        this.btnCancelText = btnCancelText;
    }

    public String getTxtActionBar() {
        return txtActionBar;
    }

    public Operations getOperacion() {
        return operacion;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getBtnAceptarText() {
        return btnAceptarText;
    }

    public String getBtnCancelText() {
        return btnCancelText;
    }
}
