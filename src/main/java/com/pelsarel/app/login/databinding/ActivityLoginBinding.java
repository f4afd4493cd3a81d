/*
 * Binds the views of the login layout to typed, final fields so callers can reach them without
 * repeated lookups. An instance comes either from one of the inflate overloads, which inflate the
 * layout first, or from bind applied to an already-inflated root. Both routes end in bind, which
 * looks up each required view by ID in a fixed order and hands them all to the private
 * constructor. The included last-step layout is wrapped in its own nested binding rather than kept
 * as a raw view. If any view is missing, bind stops at the first absent ID and throws, so no
 * binding is created with a null field.
 */
package com.pelsarel.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelsarel.app.login.R;
import com.pelsarel.app.utils.databinding.LoginLastStepViewBinding;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds references only and does no lookups after construction, so every field points at the same
 * view objects for as long as the binding is kept.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated layout root, private here and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once by the constructor, and bind has already checked that none
   * is null.
   */
  @NonNull
  public final RelativeLayout bottomInfo;

  @NonNull
  public final Button btnLoginAccount;

  @NonNull
  public final Button btnLoginForgotPassword;

  @NonNull
  public final Button btnLoginHelp;

  @NonNull
  public final Button btnLoginRegister;

  @NonNull
  public final CardView cardViewLoginId;

  @NonNull
  public final LinearLayout containerLastStep;

  @NonNull
  public final ConstraintLayout containerLogin;

  @NonNull
  public final EditText fldLoginPassword;

  @NonNull
  public final CheckBox fldLoginRememberRut;

  @NonNull
  public final AutoCompleteTextView fldLoginUser;

  /**
   * Nested binding built by bind from the view with ID included_layout, rather than that view
   * itself.
   */
  @NonNull
  public final LoginLastStepViewBinding includedLayout;

  @NonNull
  public final LinearLayout layoutHeaderTxt;

  @NonNull
  public final TextView lblLoginCopyRight;

  @NonNull
  public final TextView lblLoginHint;

  @NonNull
  public final TextView lblLoginSubtitle;

  @NonNull
  public final TextView lblLoginTitle;

  @NonNull
  public final TextView lblLoginVersionName;

  @NonNull
  public final LinearLayout llyLoginHelp;

  @NonNull
  public final NestedScrollView nsvLoginScroll;

  @NonNull
  public final RelativeLayout principalId;

  @NonNull
  public final TextInputLayout tilLoginPassword;

  @NonNull
  public final TextInputLayout tilLoginUser;

  @NonNull
  public final LinearLayout txtLatoutTitle;

  /**
   * Private so instances come only from bind, which has null-checked every argument; the
   * constructor just stores them in the same order they are passed.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bottomInfo,
      @NonNull Button btnLoginAccount, @NonNull Button btnLoginForgotPassword,
      @NonNull Button btnLoginHelp, @NonNull Button btnLoginRegister,
      @NonNull CardView cardViewLoginId, @NonNull LinearLayout containerLastStep,
      @NonNull ConstraintLayout containerLogin, @NonNull EditText fldLoginPassword,
      @NonNull CheckBox fldLoginRememberRut, @NonNull AutoCompleteTextView fldLoginUser,
      @NonNull LoginLastStepViewBinding includedLayout, @NonNull LinearLayout layoutHeaderTxt,
      @NonNull TextView lblLoginCopyRight, @NonNull TextView lblLoginHint,
      @NonNull TextView lblLoginSubtitle, @NonNull TextView lblLoginTitle,
      @NonNull TextView lblLoginVersionName, @NonNull LinearLayout llyLoginHelp,
      @NonNull NestedScrollView nsvLoginScroll, @NonNull RelativeLayout principalId,
      @NonNull TextInputLayout tilLoginPassword, @NonNull TextInputLayout tilLoginUser,
      @NonNull LinearLayout txtLatoutTitle) {
    this.rootView = rootView;
    this.bottomInfo = bottomInfo;
    this.btnLoginAccount = btnLoginAccount;
    this.btnLoginForgotPassword = btnLoginForgotPassword;
    this.btnLoginHelp = btnLoginHelp;
    this.btnLoginRegister = btnLoginRegister;
    this.cardViewLoginId = cardViewLoginId;
    this.containerLastStep = containerLastStep;
    this.containerLogin = containerLogin;
    this.fldLoginPassword = fldLoginPassword;
    this.fldLoginRememberRut = fldLoginRememberRut;
    this.fldLoginUser = fldLoginUser;
    this.includedLayout = includedLayout;
    this.layoutHeaderTxt = layoutHeaderTxt;
    this.lblLoginCopyRight = lblLoginCopyRight;
    this.lblLoginHint = lblLoginHint;
    this.lblLoginSubtitle = lblLoginSubtitle;
    this.lblLoginTitle = lblLoginTitle;
    this.lblLoginVersionName = lblLoginVersionName;
    this.llyLoginHelp = llyLoginHelp;
    this.nsvLoginScroll = nsvLoginScroll;
    this.principalId = principalId;
    this.tilLoginPassword = tilLoginPassword;
    this.tilLoginUser = tilLoginUser;
    this.txtLatoutTitle = txtLatoutTitle;
  }

  /**
   * Satisfies ViewBinding, returning the same object bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent, so the layout's root layout params are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, so the parent is used only to build
    // layout params and the inflater returns the layout root rather than the parent; the view is
    // added separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose descendants carry these IDs; each findViewById search runs
   * from rootView down, so views outside this subtree are not found.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break it names the view that was
    // missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below, and only a pass in
    // which every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.bottomInfo;
      RelativeLayout bottomInfo = rootView.findViewById(id);
      if (bottomInfo == null) {
        break missingId;
      }

      id = R.id.btnLoginAccount;
      Button btnLoginAccount = rootView.findViewById(id);
      if (btnLoginAccount == null) {
        break missingId;
      }

      id = R.id.btnLoginForgotPassword;
      Button btnLoginForgotPassword = rootView.findViewById(id);
      if (btnLoginForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLoginHelp;
      Button btnLoginHelp = rootView.findViewById(id);
      if (btnLoginHelp == null) {
        break missingId;
      }

      id = R.id.btnLoginRegister;
      Button btnLoginRegister = rootView.findViewById(id);
      if (btnLoginRegister == null) {
        break missingId;
      }

      id = R.id.card_view_login_id;
      CardView cardViewLoginId = rootView.findViewById(id);
      if (cardViewLoginId == null) {
        break missingId;
      }

      id = R.id.container_last_step;
      LinearLayout containerLastStep = rootView.findViewById(id);
      if (containerLastStep == null) {
        break missingId;
      }

      id = R.id.container_login;
      ConstraintLayout containerLogin = rootView.findViewById(id);
      if (containerLogin == null) {
        break missingId;
      }

      id = R.id.fldLoginPassword;
      EditText fldLoginPassword = rootView.findViewById(id);
      if (fldLoginPassword == null) {
        break missingId;
      }

      id = R.id.fldLoginRememberRut;
      CheckBox fldLoginRememberRut = rootView.findViewById(id);
      if (fldLoginRememberRut == null) {
        break missingId;
      }

      id = R.id.fldLoginUser;
      AutoCompleteTextView fldLoginUser = rootView.findViewById(id);
      if (fldLoginUser == null) {
        break missingId;
      }

      id = R.id.included_layout;
      // Looked up as a plain View because it is only handed to LoginLastStepViewBinding.bind,
      // which builds the nested binding from it.
      View includedLayout = rootView.findViewById(id);
      if (includedLayout == null) {
        break missingId;
      }
      // Built before the remaining lookups, so this nested binding is created even if a later ID
      // then turns out to be missing.
      LoginLastStepViewBinding binding_includedLayout = LoginLastStepViewBinding.bind(includedLayout);

      id = R.id.layout_header_txt;
      LinearLayout layoutHeaderTxt = rootView.findViewById(id);
      if (layoutHeaderTxt == null) {
        break missingId;
      }

      id = R.id.lblLoginCopyRight;
      TextView lblLoginCopyRight = rootView.findViewById(id);
      if (lblLoginCopyRight == null) {
        break missingId;
      }

      id = R.id.lblLoginHint;
      TextView lblLoginHint = rootView.findViewById(id);
      if (lblLoginHint == null) {
        break missingId;
      }

      id = R.id.lblLoginSubtitle;
      TextView lblLoginSubtitle = rootView.findViewById(id);
      if (lblLoginSubtitle == null) {
        break missingId;
      }

      id = R.id.lblLoginTitle;
      TextView lblLoginTitle = rootView.findViewById(id);
      if (lblLoginTitle == null) {
        break missingId;
      }

      id = R.id.lblLoginVersionName;
      TextView lblLoginVersionName = rootView.findViewById(id);
      if (lblLoginVersionName == null) {
        break missingId;
      }

      id = R.id.llyLoginHelp;
      LinearLayout llyLoginHelp = rootView.findViewById(id);
      if (llyLoginHelp == null) {
        break missingId;
      }

      id = R.id.nsvLoginScroll;
      NestedScrollView nsvLoginScroll = rootView.findViewById(id);
      if (nsvLoginScroll == null) {
        break missingId;
      }

      id = R.id.principal_id;
      RelativeLayout principalId = rootView.findViewById(id);
      if (principalId == null) {
        break missingId;
      }

      id = R.id.tilLoginPassword;
      TextInputLayout tilLoginPassword = rootView.findViewById(id);
      if (tilLoginPassword == null) {
        break missingId;
      }

      id = R.id.tilLoginUser;
      TextInputLayout tilLoginUser = rootView.findViewById(id);
      if (tilLoginUser == null) {
        break missingId;
      }

      id = R.id.txt_latout_title;
      LinearLayout txtLatoutTitle = rootView.findViewById(id);
      if (txtLatoutTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityLoginBinding((LinearLayout) rootView, bottomInfo, btnLoginAccount,
          btnLoginForgotPassword, btnLoginHelp, btnLoginRegister, cardViewLoginId,
          containerLastStep, containerLogin, fldLoginPassword, fldLoginRememberRut, fldLoginUser,
          binding_includedLayout, layoutHeaderTxt, lblLoginCopyRight, lblLoginHint,
          lblLoginSubtitle, lblLoginTitle, lblLoginVersionName, llyLoginHelp, nsvLoginScroll,
          principalId, tilLoginPassword, tilLoginUser, txtLatoutTitle);
    }
    // Reached only by a break. For example, if the layout lacks lblLoginHint, the lookups before
    // it succeed, id is set to R.id.lblLoginHint, its null check breaks, and this resolves that ID
    // to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so the message identifies exactly which
    // required view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
