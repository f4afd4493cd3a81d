/*
 * Gives typed, non-null references to the views of the fragment_fmobile_hybrid layout, plus a
 * nested LayoutFragmentBillingBinding for one included block. Callers either inflate the layout
 * through one of the two inflate overloads or pass an existing root to bind. Both routes end in
 * bind, which looks up each id under the root in a fixed order and builds the single immutable
 * instance through the private constructor. If any id is absent, no binding is returned and the
 * exception names the first id that was not found.
 */
package com.pelsarel.app.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pelsarel.app.billing.databinding.LayoutFragmentBillingBinding;
import com.pelsarel.app.cards.R;

public final class FragmentFmobileHybridBinding implements ViewBinding {
  /**
   * The object that was passed to bind, cast to LinearLayout; it stays private and callers reach
   * it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerExpiracionFechasId;

  @NonNull
  public final LinearLayout contenedorSaldosHybryd;

  @NonNull
  public final Button fmovilBtPagar;

  @NonNull
  public final Button fmovilBtRecargar;

  @NonNull
  public final AppCompatImageView fmovilIvCantidad;

  @NonNull
  public final LinearLayout fmovilLlTotal;

  @NonNull
  public final TextView fmovilTvAccount;

  @NonNull
  public final TextView fmovilTvAccounttittle;

  @NonNull
  public final TextView fmovilTvCantidad;

  @NonNull
  public final TextView fmovilTvPlanname;

  @NonNull
  public final TextView fmovilTvTotal;

  @NonNull
  public final TextView fmovilTvVencimiento;

  @NonNull
  public final AppCompatImageView imvHeaderFechaRH;

  /**
   * Not a view but a nested binding, built by LayoutFragmentBillingBinding.bind over the view with
   * id llyMobileBillingContainer, so that block's children are reached through this object rather
   * than through fields here.
   */
  @NonNull
  public final LayoutFragmentBillingBinding llyMobileBillingContainer;

  @NonNull
  public final LinearLayout lnlTxvRechargeHistory;

  @NonNull
  public final ImageView resumenDotLine;

  @NonNull
  public final TextView txvFechaVencimientoId;

  @NonNull
  public final TextView txvRechargeHistoryFmovil;

  @NonNull
  public final TextView txvShowBilling;

  /**
   * Private, so instances come only from bind, which has already null-checked each argument; every
   * field is final and assigned exactly once here.
   */
  private FragmentFmobileHybridBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerExpiracionFechasId,
      @NonNull LinearLayout contenedorSaldosHybryd, @NonNull Button fmovilBtPagar,
      @NonNull Button fmovilBtRecargar, @NonNull AppCompatImageView fmovilIvCantidad,
      @NonNull LinearLayout fmovilLlTotal, @NonNull TextView fmovilTvAccount,
      @NonNull TextView fmovilTvAccounttittle, @NonNull TextView fmovilTvCantidad,
      @NonNull TextView fmovilTvPlanname, @NonNull TextView fmovilTvTotal,
      @NonNull TextView fmovilTvVencimiento, @NonNull AppCompatImageView imvHeaderFechaRH,
      @NonNull LayoutFragmentBillingBinding llyMobileBillingContainer,
      @NonNull LinearLayout lnlTxvRechargeHistory, @NonNull ImageView resumenDotLine,
      @NonNull TextView txvFechaVencimientoId, @NonNull TextView txvRechargeHistoryFmovil,
      @NonNull TextView txvShowBilling) {
    this.rootView = rootView;
    this.containerExpiracionFechasId = containerExpiracionFechasId;
    this.contenedorSaldosHybryd = contenedorSaldosHybryd;
    this.fmovilBtPagar = fmovilBtPagar;
    this.fmovilBtRecargar = fmovilBtRecargar;
    this.fmovilIvCantidad = fmovilIvCantidad;
    this.fmovilLlTotal = fmovilLlTotal;
    this.fmovilTvAccount = fmovilTvAccount;
    this.fmovilTvAccounttittle = fmovilTvAccounttittle;
    this.fmovilTvCantidad = fmovilTvCantidad;
    this.fmovilTvPlanname = fmovilTvPlanname;
    this.fmovilTvTotal = fmovilTvTotal;
    this.fmovilTvVencimiento = fmovilTvVencimiento;
    this.imvHeaderFechaRH = imvHeaderFechaRH;
    this.llyMobileBillingContainer = llyMobileBillingContainer;
    this.lnlTxvRechargeHistory = lnlTxvRechargeHistory;
    this.resumenDotLine = resumenDotLine;
    this.txvFechaVencimientoId = txvFechaVencimientoId;
    this.txvRechargeHistoryFmovil = txvRechargeHistoryFmovil;
    this.txvShowBilling = txvShowBilling;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFmobileHybridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFmobileHybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root, and attaching separately below keeps bind working on the inflated root,
    // because inflate would return the parent if it attached.
    View root = inflater.inflate(R.layout.fragment_fmobile_hybrid, parent, false);
    // A true attachToParent with a null parent fails at parent.addView with a
    // NullPointerException, so callers that pass true must also supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFmobileHybridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching. When a check fails and breaks out of the block, id
    // still holds the id that was not found. A full pass returns from inside the block and never
    // reaches the lines after it.
    missingId: {
      // Example: if the layout has both containers but lacks fmovil_bt_pagar, the first two checks
      // pass and the third breaks with id equal to R.id.fmovil_bt_pagar; no later id is searched,
      // so the lookup order decides which id is reported when several are missing.
      id = R.id.container_expiracion_fechas_id;
      LinearLayout containerExpiracionFechasId = rootView.findViewById(id);
      if (containerExpiracionFechasId == null) {
        break missingId;
      }

      id = R.id.contenedor_saldos_hybryd;
      LinearLayout contenedorSaldosHybryd = rootView.findViewById(id);
      if (contenedorSaldosHybryd == null) {
        break missingId;
      }

      id = R.id.fmovil_bt_pagar;
      Button fmovilBtPagar = rootView.findViewById(id);
      if (fmovilBtPagar == null) {
        break missingId;
      }

      id = R.id.fmovil_bt_recargar;
      Button fmovilBtRecargar = rootView.findViewById(id);
      if (fmovilBtRecargar == null) {
        break missingId;
      }

      id = R.id.fmovil_iv_cantidad;
      AppCompatImageView fmovilIvCantidad = rootView.findViewById(id);
      if (fmovilIvCantidad == null) {
        break missingId;
      }

      id = R.id.fmovil_ll_total;
      LinearLayout fmovilLlTotal = rootView.findViewById(id);
      if (fmovilLlTotal == null) {
        break missingId;
      }

      id = R.id.fmovil_tv_account;
      TextView fmovilTvAccount = rootView.findViewById(id);
      if (fmovilTvAccount == null) {
        break missingId;
      }

      id = R.id.fmovil_tv_accounttittle;
      TextView fmovilTvAccounttittle = rootView.findViewById(id);
      if (fmovilTvAccounttittle == null) {
        break missingId;
      }

      id = R.id.fmovil_tv_cantidad;
      TextView fmovilTvCantidad = rootView.findViewById(id);
      if (fmovilTvCantidad == null) {
        break missingId;
      }

      id = R.id.fmovil_tv_planname;
      TextView fmovilTvPlanname = rootView.findViewById(id);
      if (fmovilTvPlanname == null) {
        break missingId;
      }

      id = R.id.fmovil_tv_total;
      TextView fmovilTvTotal = rootView.findViewById(id);
      if (fmovilTvTotal == null) {
        break missingId;
      }

      id = R.id.fmovil_tv_vencimiento;
      TextView fmovilTvVencimiento = rootView.findViewById(id);
      if (fmovilTvVencimiento == null) {
        break missingId;
      }

      id = R.id.imvHeaderFechaRH;
      AppCompatImageView imvHeaderFechaRH = rootView.findViewById(id);
      if (imvHeaderFechaRH == null) {
        break missingId;
      }

      id = R.id.llyMobileBillingContainer;
      // Found as a plain View because only its nested binding is kept; the null check runs first,
      // so the nested bind is never handed null.
      View llyMobileBillingContainer = rootView.findViewById(id);
      if (llyMobileBillingContainer == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and goes straight to the caller,
      // skipping the missing-id message below.
      LayoutFragmentBillingBinding binding_llyMobileBillingContainer = LayoutFragmentBillingBinding.bind(llyMobileBillingContainer);

      id = R.id.lnlTxvRechargeHistory;
      LinearLayout lnlTxvRechargeHistory = rootView.findViewById(id);
      if (lnlTxvRechargeHistory == null) {
        break missingId;
      }

      id = R.id.resumen_dot_line;
      ImageView resumenDotLine = rootView.findViewById(id);
      if (resumenDotLine == null) {
        break missingId;
      }

      id = R.id.txv_fecha_vencimiento_id;
      TextView txvFechaVencimientoId = rootView.findViewById(id);
      if (txvFechaVencimientoId == null) {
        break missingId;
      }

      id = R.id.txvRechargeHistoryFmovil;
      TextView txvRechargeHistoryFmovil = rootView.findViewById(id);
      if (txvRechargeHistoryFmovil == null) {
        break missingId;
      }

      id = R.id.txvShowBilling;
      TextView txvShowBilling = rootView.findViewById(id);
      if (txvShowBilling == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type ends in a
      // ClassCastException even when every id was found.
      return new FragmentFmobileHybridBinding((LinearLayout) rootView,
          containerExpiracionFechasId, contenedorSaldosHybryd, fmovilBtPagar, fmovilBtRecargar,
          fmovilIvCantidad, fmovilLlTotal, fmovilTvAccount, fmovilTvAccounttittle,
          fmovilTvCantidad, fmovilTvPlanname, fmovilTvTotal, fmovilTvVencimiento,
          imvHeaderFechaRH, binding_llyMobileBillingContainer, lnlTxvRechargeHistory,
          resumenDotLine, txvFechaVencimientoId, txvRechargeHistoryFmovil, txvShowBilling);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into its full
    // resource name for the message, and it throws Resources.NotFoundException itself if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a layout that no longer matches these fields
    // fail at bind time rather than at some later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
