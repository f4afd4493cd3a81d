/*
 * Gives typed, non-null access to the views of the alert_billing_detail layout. Both inflate()
 * overloads inflate that layout and pass its root to bind(). bind() finds each required child by
 * ID in a fixed order. It then either builds an instance holding all of them or throws, naming the
 * first view it could not find. The fields are final and set once, so a caller must bind again if
 * the view tree is replaced.
 */
package com.pelsarel.app.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelsarel.app.cards.R;

public final class AlertBillingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView alertDotLine;

  @NonNull
  public final Button btnCustomAlertCancel;

  @NonNull
  public final AppCompatImageView ivAlert;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RecyclerView rvBillingDetail;

  @NonNull
  public final TextView txvTitleAlert;

  @NonNull
  public final TextView txvTotalAmount;

  @NonNull
  public final TextView txvTotalQuantity;

  private AlertBillingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView alertDotLine, @NonNull Button btnCustomAlertCancel,
      @NonNull AppCompatImageView ivAlert, @NonNull ConstraintLayout layoutRoot,
      @NonNull RecyclerView rvBillingDetail, @NonNull TextView txvTitleAlert,
      @NonNull TextView txvTotalAmount, @NonNull TextView txvTotalQuantity) {
    this.rootView = rootView;
    this.alertDotLine = alertDotLine;
    this.btnCustomAlertCancel = btnCustomAlertCancel;
    this.ivAlert = ivAlert;
    this.layoutRoot = layoutRoot;
    this.rvBillingDetail = rvBillingDetail;
    this.txvTitleAlert = txvTitleAlert;
    this.txvTotalAmount = txvTotalAmount;
    this.txvTotalQuantity = txvTotalQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBillingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBillingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so a given parent only supplies layout params for the root.
    // Attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.alert_billing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBillingDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the ID into id before its lookup, so a break leaves id on the first missing
    // view. For example, if ivAlert is absent but the two views before it are present, id holds
    // R.id.ivAlert and the later views are never checked.
    missingId: {
      id = R.id.alert_dot_line;
      AppCompatImageView alertDotLine = rootView.findViewById(id);
      if (alertDotLine == null) {
        break missingId;
      }

      id = R.id.btnCustomAlertCancel;
      Button btnCustomAlertCancel = rootView.findViewById(id);
      if (btnCustomAlertCancel == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      AppCompatImageView ivAlert = rootView.findViewById(id);
      if (ivAlert == null) {
        break missingId;
      }

      // The root itself becomes layoutRoot, so there is no lookup here. A root that is not a
      // ConstraintLayout fails with ClassCastException at this point, after the first three
      // lookups succeed.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.rvBillingDetail;
      RecyclerView rvBillingDetail = rootView.findViewById(id);
      if (rvBillingDetail == null) {
        break missingId;
      }

      id = R.id.txvTitleAlert;
      TextView txvTitleAlert = rootView.findViewById(id);
      if (txvTitleAlert == null) {
        break missingId;
      }

      id = R.id.txvTotalAmount;
      TextView txvTotalAmount = rootView.findViewById(id);
      if (txvTotalAmount == null) {
        break missingId;
      }

      id = R.id.txvTotalQuantity;
      TextView txvTotalQuantity = rootView.findViewById(id);
      if (txvTotalQuantity == null) {
        break missingId;
      }

      return new AlertBillingDetailBinding((ConstraintLayout) rootView, alertDotLine,
          btnCustomAlertCancel, ivAlert, layoutRoot, rvBillingDetail, txvTitleAlert,
          txvTotalAmount, txvTotalQuantity);
    }
    // Reached only through a break. getResourceName turns the int left in id into its
    // package:type/entry name, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
