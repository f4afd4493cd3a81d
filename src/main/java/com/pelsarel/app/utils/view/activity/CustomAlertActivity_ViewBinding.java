/*
 * Looks up the five views of a CustomAlertActivity by id under a root view and stores them in the
 * activity's fields; unbind() later nulls those fields. The one-argument constructor uses the
 * window's decor view as that root, so the activity's content view must already be set. Every
 * lookup is required, so a missing id or a view of the wrong type makes binding fail at once.
 */
package com.pelsarel.app.utils.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarel.app.utils.R;

/**
 * Binds CustomAlertActivity's buttons, image and texts from custom_alert_activity. unbind() clears
 * them.
 */
public class CustomAlertActivity_ViewBinding implements Unbinder {
  private CustomAlertActivity target;

  @UiThread
  public CustomAlertActivity_ViewBinding(CustomAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomAlertActivity_ViewBinding(CustomAlertActivity target, View source) {
    this.target = target;

    target.btnNextAC = Utils.findRequiredViewAsType(source, R.id.btnNextAC, "field 'btnNextAC'", Button.class);
    target.btnClosetAC = Utils.findRequiredViewAsType(source, R.id.btnClosetAC, "field 'btnClosetAC'", Button.class);
    target.imgAlertAC = Utils.findRequiredViewAsType(source, R.id.imgAlertAC, "field 'imgAlertAC'", AppCompatImageView.class);
    target.txvTittleAC = Utils.findRequiredViewAsType(source, R.id.txvTittleAC, "field 'txvTittleAC'", TextView.class);
    target.txvDescriptionAC = Utils.findRequiredViewAsType(source, R.id.txvDescriptionAC, "field 'txvDescriptionAC'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomAlertActivity target = this.target;
    // A second unbind() finds the target already cleared and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNextAC = null;
    target.btnClosetAC = null;
    target.imgAlertAC = null;
    target.txvTittleAC = null;
    target.txvDescriptionAC = null;
  }
}
