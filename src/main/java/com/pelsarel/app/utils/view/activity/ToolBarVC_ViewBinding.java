package com.pelsarel.app.utils.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsarel.app.utils.R;

/**
 * Binds ToolBarVC's toolbar and send button from its subclass's layout. unbind() clears them.
 */
public class ToolBarVC_ViewBinding implements Unbinder {
  private ToolBarVC target;

  @UiThread
  public ToolBarVC_ViewBinding(ToolBarVC target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both ids are required: a layout of a ToolBarVC must hold toolbar and btnSend.
   */
  @UiThread
  public ToolBarVC_ViewBinding(ToolBarVC target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToolBarVC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnSend = null;
  }
}
