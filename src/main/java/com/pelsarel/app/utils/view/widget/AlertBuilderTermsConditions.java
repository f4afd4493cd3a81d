package com.pelsarel.app.utils.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;

/**
 * The terms and conditions: their text, with a link that the screen opens in its terms web view
 * (the link's tap reaches the activity's startActivity).
 */
public class AlertBuilderTermsConditions extends AlertDialog {

    public AlertBuilderTermsConditions(Activity activity, Operations operation, boolean cancelable,
                                       GeneralConfiguration configuration) {
        super(activity);
        TextView text = new TextView(activity);
        text.setPadding(48, 32, 48, 32);
        text.setText(Html.fromHtml(Tools.getTextsFromACGlobalOrLocal("termsAndConditionsText"), Html.FROM_HTML_MODE_LEGACY));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        setTitle(Tools.getTextsFromACGlobalOrLocal("termsAndConditions"));
        setView(text);
        setCancelable(cancelable);
        setButton(BUTTON_POSITIVE, Tools.getTextsFromACGlobalOrLocal("acceptBtn"), (dialog, which) -> dismiss());
    }
}
