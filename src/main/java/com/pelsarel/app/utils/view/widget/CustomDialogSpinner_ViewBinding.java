/*
 * Finds CustomDialogSpinner's confirm and cancel buttons, its radio group, and its heading and
 * description texts under the given root view. It assigns them straight into the dialog's fields,
 * so those fields cannot be private. Only the constructor that takes an explicit source exists, so
 * the caller must supply the inflated layout. unbind() clears its own target before nulling the
 * fields, so it works once and throws on a second call.
 */
package com.pelsarel.app.utils.view.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarel.app.utils.R;

/**
 * Binds CustomDialogSpinner's layout views to the target's fields. unbind() clears them.
 */
public class CustomDialogSpinner_ViewBinding implements Unbinder {
  private CustomDialogSpinner target;

  /**
   * Every id is required: layout_custom_dialog_spinner must hold all five.
   */
  @UiThread
  public CustomDialogSpinner_ViewBinding(CustomDialogSpinner target, View source) {
    this.target = target;

    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.customalert_button_confirm, "field 'confirmButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.customalert_button_cancel, "field 'cancelButton'", Button.class);
    // The radio group is looked up under the id lista_servicios.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.lista_servicios, "field 'radioGroup'", RadioGroup.class);
    target.tvheader = Utils.findRequiredViewAsType(source, R.id.customalert_txt_heading, "field 'tvheader'", TextView.class);
    target.tvdescription = Utils.findRequiredViewAsType(source, R.id.customalert_txt_description, "field 'tvdescription'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomDialogSpinner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.cancelButton = null;
    target.radioGroup = null;
    target.tvheader = null;
    target.tvdescription = null;
  }
}
