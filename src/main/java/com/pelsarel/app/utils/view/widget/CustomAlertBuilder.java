/*
 * Builds its whole view in code in onCreate from an AlertBuilderDTO, so nothing is laid out until
 * the dialog is first created. The constructors only store the DTO and, optionally, a click
 * listener. The listener decides the buttons. With a listener, confirm and cancel both go to it,
 * so it must tell them apart by view id and dismiss the dialog itself. Without one, a single
 * accept button dismisses the dialog. Contact details are masked according to the pin message
 * rules read from the general configuration at creation time.
 */
package com.pelsarel.app.utils.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsarel.app.utils.R;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response.ChannelList;
import com.pelsarel.app.utils.model.AlertBuilderDTO;
import com.pelsarel.app.utils.model.configuracion.PinMessageRules;

/** An alert with an icon, a title, a message, where a code was sent (if any) and an accept button. */
public class CustomAlertBuilder extends Dialog {

    private final AlertBuilderDTO alert;
    /** Hears the confirm and cancel buttons (customalert_button_confirm / _cancel); null: only accept. */
    private View.OnClickListener listener;

    public CustomAlertBuilder(Activity activity, AlertBuilderDTO alert) {
        super(activity);
        this.alert = alert;
    }

    /** An alert that asks to confirm: its buttons' clicks go to the listener, which dismisses it. */
    public CustomAlertBuilder(Activity activity, AlertBuilderDTO alert, View.OnClickListener listener, boolean isPermission) {
        this(activity, alert);
        this.listener = listener;
    }

    /** A premium channel's contract to confirm: the buttons' clicks go to the listener. */
    public CustomAlertBuilder(Activity activity, AlertBuilderDTO alert, ChannelList channel, View.OnClickListener listener) {
        this(activity, alert, listener, false);
    }

    public CustomAlertBuilder(Activity activity, AlertBuilderDTO alert, View.OnClickListener listener) {
        this(activity, alert, listener, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(48, 48, 48, 48);
        content.setBackgroundColor(Color.WHITE);

        ImageView icon = new ImageView(getContext());
        icon.setImageResource(alert.getIcon());
        content.addView(icon);
        content.addView(text(alert.getTitle(), 20));
        content.addView(text(alert.getMessage(), 16));
        // The remote image goes into the same icon view as the resource icon, not into a second
        // view.
        if (alert.getImageUrl() != null) {
            Tools.setImagePicasso(getContext(), alert.getImageUrl(), icon);
        }
        if (alert.getDetail() != null) {
            content.addView(text(alert.getDetail(), 14));
        }
        // Only bag-description alerts add the extra value, shown as an amount with a dollar sign
        // in front.
        if (alert.getOperation() == Operations.CustomBagDescription) {
            content.addView(text("$" + alert.getExtra(), 18));
        }
        // where a code was sent, shown masked as the configuration's pin message rules say
        PinMessageRules rules = Tools.getGeneralConfiguration().getPinMessageRules();
        // Masking applies only when the rules exist and ask for it. With no rules, both the email
        // and the number are shown in full.
        boolean masked = rules != null && rules.getShowMaskedPhoneNumber();
        if (alert.getEmail() != null) {
            String email = alert.getEmail();
            int at = email.indexOf('@');
            // Keeps the first two characters and everything from the @ onward, and passes the rest
            // of the local part to Tools.maskNumber with zero unmasked characters. Example: for a
            // seven-character local part, the first two characters stay and the other five are
            // masked. An address with its @ at index 2 or earlier, or with no @ at all, is shown
            // as given.
            content.addView(text(masked && at > 2 ? email.substring(0, 2) + Tools.maskNumber(email.substring(2, at), 0) + email.substring(at) : email, 16));
        }
        if (alert.getNoMovil() != null) {
            // The rules' unmasked-character count goes to Tools.maskNumber. rules is non-null
            // whenever masked is true, so this call cannot reach a null rules object.
            content.addView(text(masked ? Tools.maskNumber(alert.getNoMovil(), rules.getUnmaskedCharactersForPhone()) : alert.getNoMovil(), 16));
        }
        // Both buttons carry fixed ids, because the shared listener uses the id to tell confirm
        // from cancel.
        if (listener != null) {
            content.addView(button(R.id.customalert_button_confirm, "confirmBtn", listener));
            content.addView(button(R.id.customalert_button_cancel, "cancelBtn", listener));
        } else {
            // View.NO_ID leaves the accept button without an id, because only the dialog itself
            // listens to it.
            content.addView(button(View.NO_ID, "acceptBtn", v -> dismiss()));
        }
        setContentView(content);
    }

    private Button button(int id, String textKey, View.OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(Tools.getTextsFromACGlobalOrLocal(textKey));
        button.setOnClickListener(onClick);
        return button;
    }

    private TextView text(String value, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        return view;
    }
}
