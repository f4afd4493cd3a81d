package com.pelsarel.app.utils.model;

import com.pelsarel.app.utils.commons.Operations;

/** What a CustomAlertBuilder shows: icon, title, message, and for a sent code where it went. */
public class AlertBuilderDTO {

    private final int icon;
    private final String title;
    private final String message;
    private final Operations operation;
    private String email;
    private String noMovil;

    public AlertBuilderDTO(int icon, String title, String message, Operations operation) {
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.operation = operation;
    }

    public AlertBuilderDTO() {
        this(0, null, null, null);
    }

    /** extra: what the alert is about besides its text (a bag's price, the operation to run on confirm). */
    public AlertBuilderDTO(int icon, String title, String message, String extra, Operations operation) {
        this(icon, title, message, operation);
        this.extra = extra;
    }

    private String extra;

    public String getExtra() {
        return extra;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Operations getOperation() {
        return operation;
    }

    /** A premium channel's alert: its picture, title, message and a detail (its conditions, or the address). */
    private String imageUrl;
    private String detail;

    public AlertBuilderDTO(String imageUrl, int icon, String title, String message, String detail, String email, String noMovil,
                           Operations operation) {
        this(icon, title, message, operation);
        this.imageUrl = imageUrl;
        this.detail = detail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDetail() {
        return detail;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNoMovil() {
        return noMovil;
    }

    public void setNoMovil(String noMovil) {
        this.noMovil = noMovil;
    }

    /** Which switch a roaming / LDI dialog is about ("roaming", "ldi"), or "confirm" once it is answered. */
    private String typeDialog;
    /** Whether that dialog turns the switch on ("activate") or off ("deactivate"). */
    private String typeActivate;

    public String getTypeDialog() {
        return typeDialog;
    }

    public void setTypeDialog(String typeDialog) {
        this.typeDialog = typeDialog;
    }

    public String getTypeActivate() {
        return typeActivate;
    }

    public void setTypeActivate(String typeActivate) {
        this.typeActivate = typeActivate;
    }
}
