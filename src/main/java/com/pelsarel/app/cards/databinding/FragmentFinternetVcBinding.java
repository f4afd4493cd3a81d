/*
 * Gives typed, non-null access to the views of the fragment_finternet_vc layout, rooted in a
 * NestedScrollView. inflate() inflates that layout and hands the root to bind(). bind() checks
 * each child ID in a fixed order and builds one nested LayoutFragmentBillingBinding from the
 * llyInternetBillingContainer view. It throws, naming the first ID it cannot find. The root is
 * stored twice, privately for getRoot() and publicly as mainScrollView, so both return the same
 * object.
 */
package com.pelsarel.app.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelsarel.app.billing.databinding.LayoutFragmentBillingBinding;
import com.pelsarel.app.cards.R;

public final class FragmentFinternetVcBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout btnDesServicio;

  @NonNull
  public final Button finternetBtPagar;

  @NonNull
  public final AppCompatImageView finternetIvArrow;

  @NonNull
  public final AppCompatImageView finternetIvCantidad;

  @NonNull
  public final LinearLayout finternetLlDetalleplan;

  @NonNull
  public final LinearLayout finternetLlTotal;

  @NonNull
  public final TextView finternetTvCantidad;

  @NonNull
  public final TextView finternetTvDescservicio;

  @NonNull
  public final TextView finternetTvDetalleplan;

  @NonNull
  public final TextView finternetTvEligeOpcion;

  @NonNull
  public final TextView finternetTvOpcion1;

  @NonNull
  public final TextView finternetTvOpcion2;

  @NonNull
  public final TextView finternetTvServicio;

  @NonNull
  public final TextView finternetTvTotal;

  @NonNull
  public final TextView finternetTvVencimiento;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatImageView imvCircleItemNF;

  @NonNull
  public final AppCompatImageView imvEditItemNF;

  /**
   * A binding object, not a view: the container's inner views are reached through it, and it
   * exists only if its bind() returned.
   */
  @NonNull
  public final LayoutFragmentBillingBinding llyInternetBillingContainer;

  @NonNull
  public final LinearLayout lnlEditItemFN;

  @NonNull
  public final LinearLayout lySettingsWifi;

  /**
   * Not found by ID: bind() casts the root into this field, so it and getRoot() can be used
   * interchangeably.
   */
  @NonNull
  public final NestedScrollView mainScrollView;

  @NonNull
  public final TextView tvDescripbannerWifi;

  @NonNull
  public final TextView tvTitlebannerWifi;

  @NonNull
  public final TextView txtDesasociar;

  @NonNull
  public final TextView txvShowBilling;

  private FragmentFinternetVcBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout btnDesServicio, @NonNull Button finternetBtPagar,
      @NonNull AppCompatImageView finternetIvArrow,
      @NonNull AppCompatImageView finternetIvCantidad,
      @NonNull LinearLayout finternetLlDetalleplan, @NonNull LinearLayout finternetLlTotal,
      @NonNull TextView finternetTvCantidad, @NonNull TextView finternetTvDescservicio,
      @NonNull TextView finternetTvDetalleplan, @NonNull TextView finternetTvEligeOpcion,
      @NonNull TextView finternetTvOpcion1, @NonNull TextView finternetTvOpcion2,
      @NonNull TextView finternetTvServicio, @NonNull TextView finternetTvTotal,
      @NonNull TextView finternetTvVencimiento, @NonNull ImageView icon,
      @NonNull AppCompatImageView imvCircleItemNF, @NonNull AppCompatImageView imvEditItemNF,
      @NonNull LayoutFragmentBillingBinding llyInternetBillingContainer,
      @NonNull LinearLayout lnlEditItemFN, @NonNull LinearLayout lySettingsWifi,
      @NonNull NestedScrollView mainScrollView, @NonNull TextView tvDescripbannerWifi,
      @NonNull TextView tvTitlebannerWifi, @NonNull TextView txtDesasociar,
      @NonNull TextView txvShowBilling) {
    this.rootView = rootView;
    this.btnDesServicio = btnDesServicio;
    this.finternetBtPagar = finternetBtPagar;
    this.finternetIvArrow = finternetIvArrow;
    this.finternetIvCantidad = finternetIvCantidad;
    this.finternetLlDetalleplan = finternetLlDetalleplan;
    this.finternetLlTotal = finternetLlTotal;
    this.finternetTvCantidad = finternetTvCantidad;
    this.finternetTvDescservicio = finternetTvDescservicio;
    this.finternetTvDetalleplan = finternetTvDetalleplan;
    this.finternetTvEligeOpcion = finternetTvEligeOpcion;
    this.finternetTvOpcion1 = finternetTvOpcion1;
    this.finternetTvOpcion2 = finternetTvOpcion2;
    this.finternetTvServicio = finternetTvServicio;
    this.finternetTvTotal = finternetTvTotal;
    this.finternetTvVencimiento = finternetTvVencimiento;
    this.icon = icon;
    this.imvCircleItemNF = imvCircleItemNF;
    this.imvEditItemNF = imvEditItemNF;
    this.llyInternetBillingContainer = llyInternetBillingContainer;
    this.lnlEditItemFN = lnlEditItemFN;
    this.lySettingsWifi = lySettingsWifi;
    this.mainScrollView = mainScrollView;
    this.tvDescripbannerWifi = tvDescripbannerWifi;
    this.tvTitlebannerWifi = tvTitlebannerWifi;
    this.txtDesasociar = txtDesasociar;
    this.txvShowBilling = txvShowBilling;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinternetVcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no container layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinternetVcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches, and parent only supplies layout params. The
    // addView call below, used when attachToParent is true, needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_finternet_vc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinternetVcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing ID in this order.
    // For example, if imvCircleItemNF is absent while every view before it is present, the message
    // names imvCircleItemNF's resource, and the lookups from imvEditItemNF on never run.
    missingId: {
      id = R.id.btn_des_servicio;
      RelativeLayout btnDesServicio = rootView.findViewById(id);
      if (btnDesServicio == null) {
        break missingId;
      }

      id = R.id.finternet_bt_pagar;
      Button finternetBtPagar = rootView.findViewById(id);
      if (finternetBtPagar == null) {
        break missingId;
      }

      id = R.id.finternet_iv_arrow;
      AppCompatImageView finternetIvArrow = rootView.findViewById(id);
      if (finternetIvArrow == null) {
        break missingId;
      }

      id = R.id.finternet_iv_cantidad;
      AppCompatImageView finternetIvCantidad = rootView.findViewById(id);
      if (finternetIvCantidad == null) {
        break missingId;
      }

      id = R.id.finternet_ll_detalleplan;
      LinearLayout finternetLlDetalleplan = rootView.findViewById(id);
      if (finternetLlDetalleplan == null) {
        break missingId;
      }

      id = R.id.finternet_ll_total;
      LinearLayout finternetLlTotal = rootView.findViewById(id);
      if (finternetLlTotal == null) {
        break missingId;
      }

      id = R.id.finternet_tv_cantidad;
      TextView finternetTvCantidad = rootView.findViewById(id);
      if (finternetTvCantidad == null) {
        break missingId;
      }

      id = R.id.finternet_tv_descservicio;
      TextView finternetTvDescservicio = rootView.findViewById(id);
      if (finternetTvDescservicio == null) {
        break missingId;
      }

      id = R.id.finternet_tv_detalleplan;
      TextView finternetTvDetalleplan = rootView.findViewById(id);
      if (finternetTvDetalleplan == null) {
        break missingId;
      }

      id = R.id.finternet_tv_elige_opcion;
      TextView finternetTvEligeOpcion = rootView.findViewById(id);
      if (finternetTvEligeOpcion == null) {
        break missingId;
      }

      id = R.id.finternet_tv_opcion1;
      TextView finternetTvOpcion1 = rootView.findViewById(id);
      if (finternetTvOpcion1 == null) {
        break missingId;
      }

      id = R.id.finternet_tv_opcion2;
      TextView finternetTvOpcion2 = rootView.findViewById(id);
      if (finternetTvOpcion2 == null) {
        break missingId;
      }

      id = R.id.finternet_tv_servicio;
      TextView finternetTvServicio = rootView.findViewById(id);
      if (finternetTvServicio == null) {
        break missingId;
      }

      id = R.id.finternet_tv_total;
      TextView finternetTvTotal = rootView.findViewById(id);
      if (finternetTvTotal == null) {
        break missingId;
      }

      id = R.id.finternet_tv_vencimiento;
      TextView finternetTvVencimiento = rootView.findViewById(id);
      if (finternetTvVencimiento == null) {
        break missingId;
      }

      // R.id.icon is the same ID the fixed-line binding looks up. findViewById searches only the
      // subtree under the root it is called on, so each binding finds its own icon.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imvCircleItemNF;
      AppCompatImageView imvCircleItemNF = rootView.findViewById(id);
      if (imvCircleItemNF == null) {
        break missingId;
      }

      id = R.id.imvEditItemNF;
      AppCompatImageView imvEditItemNF = rootView.findViewById(id);
      if (imvEditItemNF == null) {
        break missingId;
      }

      id = R.id.llyInternetBillingContainer;
      // This is looked up as a plain View and handed to LayoutFragmentBillingBinding.bind(), so
      // only its presence is checked here. The views inside it are resolved by that binding, whose
      // class lives in com.pelsarel.app.billing.databinding.
      View llyInternetBillingContainer = rootView.findViewById(id);
      if (llyInternetBillingContainer == null) {
        break missingId;
      }
      // Built as soon as the container is found, so it runs before the lnlEditItemFN lookup and
      // every later one; if it throws, those checks are not reached.
      LayoutFragmentBillingBinding bindllyInternetBillingContainer = LayoutFragmentBillingBinding.bind(llyInternetBillingContainer);

      // Lookups resume here only after the nested binding has been built.
      id = R.id.lnlEditItemFN;
      LinearLayout lnlEditItemFN = rootView.findViewById(id);
      if (lnlEditItemFN == null) {
        break missingId;
      }

      id = R.id.ly_settings_wifi;
      LinearLayout lySettingsWifi = rootView.findViewById(id);
      if (lySettingsWifi == null) {
        break missingId;
      }

      // The root is cast here, between lookups and with no ID check. A root that is not a
      // NestedScrollView passes every check up to ly_settings_wifi, then fails with
      // ClassCastException instead of the missing-view error.
      NestedScrollView mainScrollView = (NestedScrollView) rootView;

      id = R.id.tv_descripbanner_wifi;
      TextView tvDescripbannerWifi = rootView.findViewById(id);
      if (tvDescripbannerWifi == null) {
        break missingId;
      }

      id = R.id.tv_titlebanner_wifi;
      TextView tvTitlebannerWifi = rootView.findViewById(id);
      if (tvTitlebannerWifi == null) {
        break missingId;
      }

      // txtDesasociar and txvShowBilling are checked last. A layout missing either one still
      // passes every earlier check, including the nested bind, before it fails.
      id = R.id.txtDesasociar;
      TextView txtDesasociar = rootView.findViewById(id);
      if (txtDesasociar == null) {
        break missingId;
      }

      id = R.id.txvShowBilling;
      TextView txvShowBilling = rootView.findViewById(id);
      if (txvShowBilling == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the cast into mainScrollView above has
      // succeeded.
      return new FragmentFinternetVcBinding((NestedScrollView) rootView, btnDesServicio,
          finternetBtPagar, finternetIvArrow, finternetIvCantidad, finternetLlDetalleplan,
          finternetLlTotal, finternetTvCantidad, finternetTvDescservicio, finternetTvDetalleplan,
          finternetTvEligeOpcion, finternetTvOpcion1, finternetTvOpcion2, finternetTvServicio,
          finternetTvTotal, finternetTvVencimiento, icon, imvCircleItemNF, imvEditItemNF,
          bindllyInternetBillingContainer, lnlEditItemFN, lySettingsWifi, mainScrollView,
          tvDescripbannerWifi, tvTitlebannerWifi, txtDesasociar, txvShowBilling);
    }
    // Runs only after a break. getResourceName converts the ID left in id into its
    // package:type/entry name, so the NullPointerException message names the view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
