/*
 * Gives typed, non-null access to the views of the fragment_ffixed_line_vc layout, whose root is a
 * NestedScrollView. The inflate() overloads inflate that layout and pass its root to bind().
 * bind() resolves each child by ID in a fixed order and throws on the first one missing. Two
 * included sections are not exposed as raw views: bind() wraps them in their own binding objects,
 * ItemBillingRemainderBinding and LayoutFragmentBillingBinding, and their inner views are reached
 * through those. All fields are final and set once by the private constructor.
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

public final class FragmentFfixedLineVcBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout btnDesServicio;

  @NonNull
  public final Button ftelefoniaBtPagar;

  @NonNull
  public final AppCompatImageView ftelefoniaIvArrow;

  @NonNull
  public final AppCompatImageView ftelefoniaIvCantidad;

  @NonNull
  public final LinearLayout ftelefoniaLlDetalleplan;

  @NonNull
  public final LinearLayout ftelefoniaLlTotal;

  @NonNull
  public final TextView ftelefoniaTvCantidad;

  @NonNull
  public final TextView ftelefoniaTvDescservicio;

  @NonNull
  public final TextView ftelefoniaTvDetalleplan;

  @NonNull
  public final TextView ftelefoniaTvEligeOpcion;

  @NonNull
  public final TextView ftelefoniaTvOpcion1;

  @NonNull
  public final TextView ftelefoniaTvOpcion2;

  @NonNull
  public final TextView ftelefoniaTvServicio;

  @NonNull
  public final TextView ftelefoniaTvTotal;

  @NonNull
  public final TextView ftelefoniaTvVencimiento;

  @NonNull
  public final ImageView icon;

  /**
   * Holds a binding object built from the view with ID itemBillingRemainder, not the view itself;
   * reach the included views through it.
   */
  @NonNull
  public final ItemBillingRemainderBinding itemBillingRemainder;

  /**
   * Also a nested binding, built by LayoutFragmentBillingBinding.bind() from the container view
   * found under llyFixedLineBillingContainer.
   */
  @NonNull
  public final LayoutFragmentBillingBinding llyFixedLineBillingContainer;

  @NonNull
  public final TextView txtDesasociar;

  @NonNull
  public final TextView txvShowBilling;

  /**
   * Only bind() calls this, once every lookup has succeeded and both nested bindings are built, so
   * no field is ever null.
   */
  private FragmentFfixedLineVcBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout btnDesServicio, @NonNull Button ftelefoniaBtPagar,
      @NonNull AppCompatImageView ftelefoniaIvArrow,
      @NonNull AppCompatImageView ftelefoniaIvCantidad,
      @NonNull LinearLayout ftelefoniaLlDetalleplan, @NonNull LinearLayout ftelefoniaLlTotal,
      @NonNull TextView ftelefoniaTvCantidad, @NonNull TextView ftelefoniaTvDescservicio,
      @NonNull TextView ftelefoniaTvDetalleplan, @NonNull TextView ftelefoniaTvEligeOpcion,
      @NonNull TextView ftelefoniaTvOpcion1, @NonNull TextView ftelefoniaTvOpcion2,
      @NonNull TextView ftelefoniaTvServicio, @NonNull TextView ftelefoniaTvTotal,
      @NonNull TextView ftelefoniaTvVencimiento, @NonNull ImageView icon,
      @NonNull ItemBillingRemainderBinding itemBillingRemainder,
      @NonNull LayoutFragmentBillingBinding llyFixedLineBillingContainer,
      @NonNull TextView txtDesasociar, @NonNull TextView txvShowBilling) {
    this.rootView = rootView;
    this.btnDesServicio = btnDesServicio;
    this.ftelefoniaBtPagar = ftelefoniaBtPagar;
    this.ftelefoniaIvArrow = ftelefoniaIvArrow;
    this.ftelefoniaIvCantidad = ftelefoniaIvCantidad;
    this.ftelefoniaLlDetalleplan = ftelefoniaLlDetalleplan;
    this.ftelefoniaLlTotal = ftelefoniaLlTotal;
    this.ftelefoniaTvCantidad = ftelefoniaTvCantidad;
    this.ftelefoniaTvDescservicio = ftelefoniaTvDescservicio;
    this.ftelefoniaTvDetalleplan = ftelefoniaTvDetalleplan;
    this.ftelefoniaTvEligeOpcion = ftelefoniaTvEligeOpcion;
    this.ftelefoniaTvOpcion1 = ftelefoniaTvOpcion1;
    this.ftelefoniaTvOpcion2 = ftelefoniaTvOpcion2;
    this.ftelefoniaTvServicio = ftelefoniaTvServicio;
    this.ftelefoniaTvTotal = ftelefoniaTvTotal;
    this.ftelefoniaTvVencimiento = ftelefoniaTvVencimiento;
    this.icon = icon;
    this.itemBillingRemainder = itemBillingRemainder;
    this.llyFixedLineBillingContainer = llyFixedLineBillingContainer;
    this.txtDesasociar = txtDesasociar;
    this.txvShowBilling = txvShowBilling;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFfixedLineVcBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root's layout params are not
    // resolved against a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFfixedLineVcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and the parent only informs layout params. addView
    // below attaches when requested, and calling it on a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ffixed_line_vc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFfixedLineVcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being checked, so after a break it names the first missing view in
    // this order. If both txtDesasociar and txvShowBilling are absent, only txtDesasociar is
    // reported.
    missingId: {
      id = R.id.btn_des_servicio;
      RelativeLayout btnDesServicio = rootView.findViewById(id);
      if (btnDesServicio == null) {
        break missingId;
      }

      id = R.id.ftelefonia_bt_pagar;
      Button ftelefoniaBtPagar = rootView.findViewById(id);
      if (ftelefoniaBtPagar == null) {
        break missingId;
      }

      id = R.id.ftelefonia_iv_arrow;
      AppCompatImageView ftelefoniaIvArrow = rootView.findViewById(id);
      if (ftelefoniaIvArrow == null) {
        break missingId;
      }

      id = R.id.ftelefonia_iv_cantidad;
      AppCompatImageView ftelefoniaIvCantidad = rootView.findViewById(id);
      if (ftelefoniaIvCantidad == null) {
        break missingId;
      }

      id = R.id.ftelefonia_ll_detalleplan;
      LinearLayout ftelefoniaLlDetalleplan = rootView.findViewById(id);
      if (ftelefoniaLlDetalleplan == null) {
        break missingId;
      }

      id = R.id.ftelefonia_ll_total;
      LinearLayout ftelefoniaLlTotal = rootView.findViewById(id);
      if (ftelefoniaLlTotal == null) {
        break missingId;
      }

      id = R.id.ftelefonia_tv_cantidad;
      TextView ftelefoniaTvCantidad = rootView.findViewById(id);
      if (ftelefoniaTvCantidad == null) {
        break missingId;
      }

      id = R.id.ftelefonia_tv_descservicio;
      TextView ftelefoniaTvDescservicio = rootView.findViewById(id);
      if (ftelefoniaTvDescservicio == null) {
        break missingId;
      }

      id = R.id.ftelefonia_tv_detalleplan;
      TextView ftelefoniaTvDetalleplan = rootView.findViewById(id);
      if (ftelefoniaTvDetalleplan == null) {
        break missingId;
      }

      id = R.id.ftelefonia_tv_elige_opcion;
      TextView ftelefoniaTvEligeOpcion = rootView.findViewById(id);
      if (ftelefoniaTvEligeOpcion == null) {
        break missingId;
      }

      id = R.id.ftelefonia_tv_opcion1;
      TextView ftelefoniaTvOpcion1 = rootView.findViewById(id);
      if (ftelefoniaTvOpcion1 == null) {
        break missingId;
      }

      id = R.id.ftelefonia_tv_opcion2;
      TextView ftelefoniaTvOpcion2 = rootView.findViewById(id);
      if (ftelefoniaTvOpcion2 == null) {
        break missingId;
      }

      id = R.id.ftelefonia_tv_servicio;
      TextView ftelefoniaTvServicio = rootView.findViewById(id);
      if (ftelefoniaTvServicio == null) {
        break missingId;
      }

      id = R.id.ftelefonia_tv_total;
      TextView ftelefoniaTvTotal = rootView.findViewById(id);
      if (ftelefoniaTvTotal == null) {
        break missingId;
      }

      id = R.id.ftelefonia_tv_vencimiento;
      TextView ftelefoniaTvVencimiento = rootView.findViewById(id);
      if (ftelefoniaTvVencimiento == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemBillingRemainder;
      // Looked up as a plain View because it is passed straight to
      // ItemBillingRemainderBinding.bind() and is not stored itself.
      View itemBillingRemainder = rootView.findViewById(id);
      if (itemBillingRemainder == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before any later lookup. Anything it
      // throws therefore comes ahead of the checks on llyFixedLineBillingContainer and the views
      // after it.
      ItemBillingRemainderBinding binditemBillingRemainder = ItemBillingRemainderBinding.bind(itemBillingRemainder);

      id = R.id.llyFixedLineBillingContainer;
      // The nested binding class lives in com.pelsarel.app.billing.databinding, so a change to that
      // layout's views also changes what this field exposes.
      View llyFixedLineBillingContainer = rootView.findViewById(id);
      if (llyFixedLineBillingContainer == null) {
        break missingId;
      }
      // Built in place like the nested binding above; only this wrapper, not the container view,
      // reaches the constructor.
      LayoutFragmentBillingBinding bindllyFixedLineBillingContainer = LayoutFragmentBillingBinding.bind(llyFixedLineBillingContainer);

      // These last two lookups run only after both nested binds have returned.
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

      // The root is cast only here, after all lookups. A root that is not a NestedScrollView
      // therefore passes every check and only then fails with ClassCastException.
      return new FragmentFfixedLineVcBinding((NestedScrollView) rootView, btnDesServicio,
          ftelefoniaBtPagar, ftelefoniaIvArrow, ftelefoniaIvCantidad, ftelefoniaLlDetalleplan,
          ftelefoniaLlTotal, ftelefoniaTvCantidad, ftelefoniaTvDescservicio,
          ftelefoniaTvDetalleplan, ftelefoniaTvEligeOpcion, ftelefoniaTvOpcion1,
          ftelefoniaTvOpcion2, ftelefoniaTvServicio, ftelefoniaTvTotal, ftelefoniaTvVencimiento,
          icon, binditemBillingRemainder, bindllyFixedLineBillingContainer, txtDesasociar,
          txvShowBilling);
    }
    // Reached only through a break from the block above. getResourceName maps the int left in id
    // to its package:type/entry name for the message. Callers that want to handle a missing view
    // must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
