/*
 * Binds the custom_activity_base_return layout to typed fields. The layout's root is a
 * RelativeLayout holding a return image, a title text and two more image views. Both inflate
 * overloads inflate the layout without attaching it, then pass it to bind. bind looks up each
 * child by id and fails fast, naming the resource of the first view it cannot find.
 */
package com.pelsarel.app.registrer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pelsarel.app.registrer.R;

/**
 * Instances are built only by bind, so every public field comes from a lookup that succeeded.
 */
public final class CustomActivityBaseReturnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView actionBarReturn;

  @NonNull
  public final TextView actionBarText;

  @NonNull
  public final AppCompatImageView imvClaro;

  @NonNull
  public final AppCompatImageView imvShareWhatsapp;

  private CustomActivityBaseReturnBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView actionBarReturn, @NonNull TextView actionBarText,
      @NonNull AppCompatImageView imvClaro, @NonNull AppCompatImageView imvShareWhatsapp) {
    this.rootView = rootView;
    this.actionBarReturn = actionBarReturn;
    this.actionBarText = actionBarText;
    this.imvClaro = imvClaro;
    this.imvShareWhatsapp = imvShareWhatsapp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActivityBaseReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against a
    // container and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActivityBaseReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so bind receives the layout's own
    // root rather than the parent that inflating with attach set to true would return.
    View root = inflater.inflate(R.layout.custom_activity_base_return, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a caller passing true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActivityBaseReturnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported below.
    int id;
    // The labelled block lets any failed lookup jump to the error path while id still holds the id
    // that failed; reaching the return means all four views were found.
    missingId: {
      id = R.id.action_bar_return;
      AppCompatImageView actionBarReturn = (AppCompatImageView) rootView.findViewById(id);
      if (actionBarReturn == null) {
        break missingId;
      }

      id = R.id.action_bar_text;
      TextView actionBarText = (TextView) rootView.findViewById(id);
      if (actionBarText == null) {
        break missingId;
      }

      id = R.id.imvClaro;
      AppCompatImageView imvClaro = (AppCompatImageView) rootView.findViewById(id);
      if (imvClaro == null) {
        break missingId;
      }

      id = R.id.imvShareWhatsapp;
      AppCompatImageView imvShareWhatsapp = (AppCompatImageView) rootView.findViewById(id);
      if (imvShareWhatsapp == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of another type throws
      // ClassCastException.
      return new CustomActivityBaseReturnBinding((RelativeLayout) rootView, actionBarReturn,
          actionBarText, imvClaro, imvShareWhatsapp);
    }
    // Example: if only imvClaro is absent, id still equals R.id.imvClaro and the message ends with
    // its full name in package:id/imvClaro form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
