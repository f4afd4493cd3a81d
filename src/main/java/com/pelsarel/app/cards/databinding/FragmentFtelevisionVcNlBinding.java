/*
 * Gives typed, non-null references to the views of the fragment_ftelevision_vc_nl layout, whose
 * root is a NestedScrollView. It also holds a nested LayoutFragmentBillingBinding for an included
 * block. Callers reach an instance through either inflate overload or by passing an existing root
 * to bind. bind searches for each id in a fixed order, and the first id that is absent stops the
 * search and raises an exception carrying that id's resource name. Once built, every field is
 * final and points into the tree under the root.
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

public final class FragmentFtelevisionVcNlBinding implements ViewBinding {
  /**
   * Held private and returned by getRoot; it is the object that was passed to bind, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout btnDesServicio;

  @NonNull
  public final Button ftelevisionBtPagar;

  @NonNull
  public final AppCompatImageView ftelevisionIvArrow;

  @NonNull
  public final AppCompatImageView ftelevisionIvCantidad;

  @NonNull
  public final LinearLayout ftelevisionLlTotal;

  @NonNull
  public final TextView ftelevisionTvCantidad;

  @NonNull
  public final TextView ftelevisionTvDescservicio;

  @NonNull
  public final TextView ftelevisionTvDetalleplan;

  @NonNull
  public final TextView ftelevisionTvEligeOpcion;

  @NonNull
  public final TextView ftelevisionTvOpcion1;

  @NonNull
  public final TextView ftelevisionTvOpcion2;

  @NonNull
  public final TextView ftelevisionTvServicio;

  @NonNull
  public final TextView ftelevisionTvTotal;

  @NonNull
  public final TextView ftelevisionTvVencimiento;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatImageView imgChannels;

  /**
   * The same binding type as the hybrid screen's billing block, but a separate instance bound over
   * this layout's own llyTelevisionBillingContainer view.
   */
  @NonNull
  public final LayoutFragmentBillingBinding llyTelevisionBillingContainer;

  @NonNull
  public final LinearLayout lyGuideChannels;

  @NonNull
  public final TextView tvDescripbannerChannels;

  @NonNull
  public final TextView tvTitlebannerChannels;

  @NonNull
  public final TextView txtDesasociar;

  /**
   * Uses the same R.id.txvShowBilling name as the hybrid screen's binding; each bind searches only
   * under its own root, so the two never see each other's view.
   */
  @NonNull
  public final TextView txvShowBilling;

  /**
   * Private, so only bind creates instances, and only after each argument has passed its null
   * check; the fields are assigned once here and never change.
   */
  private FragmentFtelevisionVcNlBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout btnDesServicio, @NonNull Button ftelevisionBtPagar,
      @NonNull AppCompatImageView ftelevisionIvArrow,
      @NonNull AppCompatImageView ftelevisionIvCantidad, @NonNull LinearLayout ftelevisionLlTotal,
      @NonNull TextView ftelevisionTvCantidad, @NonNull TextView ftelevisionTvDescservicio,
      @NonNull TextView ftelevisionTvDetalleplan, @NonNull TextView ftelevisionTvEligeOpcion,
      @NonNull TextView ftelevisionTvOpcion1, @NonNull TextView ftelevisionTvOpcion2,
      @NonNull TextView ftelevisionTvServicio, @NonNull TextView ftelevisionTvTotal,
      @NonNull TextView ftelevisionTvVencimiento, @NonNull ImageView icon,
      @NonNull AppCompatImageView imgChannels,
      @NonNull LayoutFragmentBillingBinding llyTelevisionBillingContainer,
      @NonNull LinearLayout lyGuideChannels, @NonNull TextView tvDescripbannerChannels,
      @NonNull TextView tvTitlebannerChannels, @NonNull TextView txtDesasociar,
      @NonNull TextView txvShowBilling) {
    this.rootView = rootView;
    this.btnDesServicio = btnDesServicio;
    this.ftelevisionBtPagar = ftelevisionBtPagar;
    this.ftelevisionIvArrow = ftelevisionIvArrow;
    this.ftelevisionIvCantidad = ftelevisionIvCantidad;
    this.ftelevisionLlTotal = ftelevisionLlTotal;
    this.ftelevisionTvCantidad = ftelevisionTvCantidad;
    this.ftelevisionTvDescservicio = ftelevisionTvDescservicio;
    this.ftelevisionTvDetalleplan = ftelevisionTvDetalleplan;
    this.ftelevisionTvEligeOpcion = ftelevisionTvEligeOpcion;
    this.ftelevisionTvOpcion1 = ftelevisionTvOpcion1;
    this.ftelevisionTvOpcion2 = ftelevisionTvOpcion2;
    this.ftelevisionTvServicio = ftelevisionTvServicio;
    this.ftelevisionTvTotal = ftelevisionTvTotal;
    this.ftelevisionTvVencimiento = ftelevisionTvVencimiento;
    this.icon = icon;
    this.imgChannels = imgChannels;
    this.llyTelevisionBillingContainer = llyTelevisionBillingContainer;
    this.lyGuideChannels = lyGuideChannels;
    this.tvDescripbannerChannels = tvDescripbannerChannels;
    this.tvTitlebannerChannels = tvTitlebannerChannels;
    this.txtDesasociar = txtDesasociar;
    this.txvShowBilling = txvShowBilling;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFtelevisionVcNlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFtelevisionVcNlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned view is the layout's root; passing parent
    // still gives that root layout params built from the parent.
    View root = inflater.inflate(R.layout.fragment_ftelevision_vc_nl, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView, so
    // callers must supply a parent whenever they pass true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFtelevisionVcNlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes its id before the search. A failed check breaks out of the block while id
    // still holds the missing id, and a full pass returns from inside the block.
    missingId: {
      // Example: if btn_des_servicio is absent, this first check breaks immediately and none of
      // the other views are searched. The error then names btn_des_servicio even if later ids are
      // also missing.
      id = R.id.btn_des_servicio;
      RelativeLayout btnDesServicio = rootView.findViewById(id);
      if (btnDesServicio == null) {
        break missingId;
      }

      id = R.id.ftelevision_bt_pagar;
      Button ftelevisionBtPagar = rootView.findViewById(id);
      if (ftelevisionBtPagar == null) {
        break missingId;
      }

      id = R.id.ftelevision_iv_arrow;
      AppCompatImageView ftelevisionIvArrow = rootView.findViewById(id);
      if (ftelevisionIvArrow == null) {
        break missingId;
      }

      id = R.id.ftelevision_iv_cantidad;
      AppCompatImageView ftelevisionIvCantidad = rootView.findViewById(id);
      if (ftelevisionIvCantidad == null) {
        break missingId;
      }

      id = R.id.ftelevision_ll_total;
      LinearLayout ftelevisionLlTotal = rootView.findViewById(id);
      if (ftelevisionLlTotal == null) {
        break missingId;
      }

      id = R.id.ftelevision_tv_cantidad;
      TextView ftelevisionTvCantidad = rootView.findViewById(id);
      if (ftelevisionTvCantidad == null) {
        break missingId;
      }

      id = R.id.ftelevision_tv_descservicio;
      TextView ftelevisionTvDescservicio = rootView.findViewById(id);
      if (ftelevisionTvDescservicio == null) {
        break missingId;
      }

      id = R.id.ftelevision_tv_detalleplan;
      TextView ftelevisionTvDetalleplan = rootView.findViewById(id);
      if (ftelevisionTvDetalleplan == null) {
        break missingId;
      }

      id = R.id.ftelevision_tv_elige_opcion;
      TextView ftelevisionTvEligeOpcion = rootView.findViewById(id);
      if (ftelevisionTvEligeOpcion == null) {
        break missingId;
      }

      id = R.id.ftelevision_tv_opcion1;
      TextView ftelevisionTvOpcion1 = rootView.findViewById(id);
      if (ftelevisionTvOpcion1 == null) {
        break missingId;
      }

      id = R.id.ftelevision_tv_opcion2;
      TextView ftelevisionTvOpcion2 = rootView.findViewById(id);
      if (ftelevisionTvOpcion2 == null) {
        break missingId;
      }

      id = R.id.ftelevision_tv_servicio;
      TextView ftelevisionTvServicio = rootView.findViewById(id);
      if (ftelevisionTvServicio == null) {
        break missingId;
      }

      id = R.id.ftelevision_tv_total;
      TextView ftelevisionTvTotal = rootView.findViewById(id);
      if (ftelevisionTvTotal == null) {
        break missingId;
      }

      id = R.id.ftelevision_tv_vencimiento;
      TextView ftelevisionTvVencimiento = rootView.findViewById(id);
      if (ftelevisionTvVencimiento == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imgChannels;
      AppCompatImageView imgChannels = rootView.findViewById(id);
      if (imgChannels == null) {
        break missingId;
      }

      id = R.id.llyTelevisionBillingContainer;
      // Looked up as a plain View because only the nested binding over it is stored; the null
      // check comes first, so the nested bind never receives null.
      View llyTelevisionBillingContainer = rootView.findViewById(id);
      if (llyTelevisionBillingContainer == null) {
        break missingId;
      }
      // Any exception the nested bind throws is not caught here and reaches the caller directly,
      // without the missing-id message below.
      LayoutFragmentBillingBinding binding_llyTelevisionBillingContainer = LayoutFragmentBillingBinding.bind(llyTelevisionBillingContainer);

      id = R.id.ly_guide_channels;
      LinearLayout lyGuideChannels = rootView.findViewById(id);
      if (lyGuideChannels == null) {
        break missingId;
      }

      id = R.id.tv_descripbanner_channels;
      TextView tvDescripbannerChannels = rootView.findViewById(id);
      if (tvDescripbannerChannels == null) {
        break missingId;
      }

      id = R.id.tv_titlebanner_channels;
      TextView tvTitlebannerChannels = rootView.findViewById(id);
      if (tvTitlebannerChannels == null) {
        break missingId;
      }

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

      // The cast requires the root to be a NestedScrollView; any other type throws a
      // ClassCastException even after every id was found.
      return new FragmentFtelevisionVcNlBinding((NestedScrollView) rootView, btnDesServicio,
          ftelevisionBtPagar, ftelevisionIvArrow, ftelevisionIvCantidad, ftelevisionLlTotal,
          ftelevisionTvCantidad, ftelevisionTvDescservicio, ftelevisionTvDetalleplan,
          ftelevisionTvEligeOpcion, ftelevisionTvOpcion1, ftelevisionTvOpcion2,
          ftelevisionTvServicio, ftelevisionTvTotal, ftelevisionTvVencimiento, icon, imgChannels,
          binding_llyTelevisionBillingContainer, lyGuideChannels, tvDescripbannerChannels,
          tvTitlebannerChannels, txtDesasociar, txvShowBilling);
    }
    // Only a break reaches this line. getResourceName turns the failing numeric id into its full
    // resource name, and it throws Resources.NotFoundException itself if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the id's name makes a layout that no longer matches these fields fail at
    // bind time, instead of leaving a null field for a later access to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
