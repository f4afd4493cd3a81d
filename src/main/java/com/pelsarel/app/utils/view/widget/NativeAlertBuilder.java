/*
 * Holds a title, a message and the button choice until showDialog builds and shows a platform
 * AlertDialog, routing its buttons to the CallbackDialog passed at that moment. The same builder
 * can be shown again with a different callback.
 */
package com.pelsarel.app.utils.view.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.view.interfaces.CallbackDialog;

/** A platform alert: title, message, accept, and cancel when asked for. */
public class NativeAlertBuilder {

    private final Operations operation;
    private final String title;
    private final String message;
    private final boolean withCancel;
    private final Activity activity;
    /**
     * Defaults to the localised accept text, read when the builder is constructed. The
     * six-argument constructor replaces it after delegating to the five-argument one.
     */
    private String positiveText = Tools.getTextsFromACGlobalOrLocal("acceptBtn");

    public NativeAlertBuilder(Operations operation, String title, String message, boolean withCancel, Activity activity) {
        this.operation = operation;
        this.title = title;
        this.message = message;
        this.withCancel = withCancel;
        this.activity = activity;
    }

    public NativeAlertBuilder(Operations operation, String title, String message, String positiveText, boolean withCancel,
                              Activity activity) {
        this(operation, title, message, withCancel, activity);
        this.positiveText = positiveText;
    }

    public AlertDialog showDialog(CallbackDialog callback) {
        // The dialog cannot be cancelled by back or by an outside tap, so it closes through its
        // buttons, and each button reports to the callback.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> callback.onConfirmButton());
        if (withCancel) {
            builder.setNegativeButton(Tools.getTextsFromACGlobalOrLocal("cancelBtn"), (dialog, which) -> callback.onCancelButton());
        }
        // show() creates and displays the dialog in one step, and the dialog is returned so the
        // caller can dismiss it.
        return builder.show();
    }
}
