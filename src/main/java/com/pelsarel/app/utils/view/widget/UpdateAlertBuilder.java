/*
 * Each getInstance call returns a new builder for the given activity. execute reads the new-update
 * settings from the general configuration and shows a non-cancelable dialog whose update button
 * opens the store link through an ACTION_VIEW intent.
 */
package com.pelsarel.app.utils.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;

/** Tells the user a new version is out; forced updates can only go to the store. */
public class UpdateAlertBuilder {

    private final Activity activity;

    private UpdateAlertBuilder(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAlertBuilder getInstance(Activity activity) {
        return new UpdateAlertBuilder(activity);
    }

    public AlertDialog execute() {
        // The settings are read once per execute, so the store URL and the forced flag reflect the
        // configuration at that moment.
        GeneralConfiguration.NewUpdate newUpdate = Tools.getGeneralConfiguration().getNewUpdate();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(Tools.getTextsFromACGlobalOrLocal("updateTitle"))
                .setMessage(Tools.getTextsFromACGlobalOrLocal("updateMessage"))
                .setCancelable(false)
                .setPositiveButton(Tools.getTextsFromACGlobalOrLocal("updateBtn"), (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newUpdate.getStoreUrl()))));
        // A forced update gets no cancel button, which leaves only the update button. On an
        // optional update, the cancel button's null listener simply closes the dialog.
        if (!newUpdate.isForcedUpdate()) {
            builder.setNegativeButton(Tools.getTextsFromACGlobalOrLocal("cancelBtn"), null);
        }
        return builder.show();
    }
}
