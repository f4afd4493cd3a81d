/*
 * Connects an FHomeVC fragment to its inflated layout with Butter Knife. The constructor finds
 * each required view by id and casts it into a target field, and for twelve views attaches a
 * debounced listener. Unlike the FHomePPVC binding, every listener here calls the single
 * target.onClick(v), so the View argument is all that tells the clicks apart. The twelve View
 * fields keep those views for unbind(), which must run once, after construction: it nulls every
 * target field and then detaches each listener. Every view is required, so any absent id or wrong
 * type aborts construction with an IllegalStateException.
 */
package com.pelsarel.app.home.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.pelsarel.app.home.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Binds FHomeVC's layout views to the target's fields and wires their click handlers. unbind()
 * reverses both.
 */
public class FHomeVC_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). A null value marks a binding that has already been
   * cleared.
   */
  private FHomeVC target;

  /**
   * Each View field keeps a view that got a listener, so unbind() can detach it. All twelve also
   * have target fields, but unbind() nulls those before removing listeners, so it uses these
   * copies instead.
   */
  private View homeBtPagarView;

  private View llyHomeBenefitsView;

  private View llyHomeProfileView;

  private View llyHomeServicesView;

  private View llyHomeScheduleView;

  private View txvPerfilView;

  private View imvEditIcView;

  private View lblHomeClick2BuyArrowView;

  private View lblHomeClick2BuyTitleView;

  private View lblHomeClick2BuyDetailView;

  private View containerTurnoOnlineView;

  private View lnlTurnoOnlineView;

  /**
   * Binds in code order, not layout order. If a lookup throws partway, earlier fields stay
   * assigned and later ones stay null. unbind() cannot then be called, because no binding instance
   * is returned.
   */
  public FHomeVC_ViewBinding(FHomeVC target, View source) {
    this.target = target;

    View view;
    // The Click2Buy icon gets only a field. Taps on it are not wired here.
    target.lblHomeClick2BuyIcon = Utils.findRequiredViewAsType(source, R.id.lblHomeClick2BuyIcon, "field 'lblHomeClick2BuyIcon'", AppCompatImageView.class);
    // The Click2Buy arrow, title and detail each get their own listener, but all three call
    // onClick(v). Tapping any of them reaches the same handler with a different view.
    view = Utils.findRequiredView(source, R.id.lblHomeClick2BuyArrow, "field 'lblHomeClick2BuyArrow' and method 'onClick'");
    target.lblHomeClick2BuyArrow = Utils.castView(view, R.id.lblHomeClick2BuyArrow, "field 'lblHomeClick2BuyArrow'", AppCompatImageView.class);
    lblHomeClick2BuyArrowView = view;
    // The debounced listener ignores a click while another debounced click is still pending, so
    // rapid taps across these views lead to one onClick call.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lblHomeClick2BuyTitle, "field 'lblHomeClick2BuyTitle' and method 'onClick'");
    target.lblHomeClick2BuyTitle = Utils.castView(view, R.id.lblHomeClick2BuyTitle, "field 'lblHomeClick2BuyTitle'", TextView.class);
    lblHomeClick2BuyTitleView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lblHomeClick2BuyDetail, "field 'lblHomeClick2BuyDetail' and method 'onClick'");
    target.lblHomeClick2BuyDetail = Utils.castView(view, R.id.lblHomeClick2BuyDetail, "field 'lblHomeClick2BuyDetail'", TextView.class);
    lblHomeClick2BuyDetailView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewpagerBenefits is bound without a listener. Its content is left to the fragment.
    target.viewpagerBenefits = Utils.findRequiredViewAsType(source, R.id.viewpagerBenefits, "field 'viewpagerBenefits'", ViewPager.class);
    // llyPromotionsCoupons is filled from container_ClaroFnas here, while the FHomePPVC binding
    // reads it from llyPromotionsCoupons. The id decides the view, whatever the field is called.
    target.llyPromotionsCoupons = Utils.findRequiredViewAsType(source, R.id.container_ClaroFnas, "field 'llyPromotionsCoupons'", LinearLayout.class);
    // txvPerfil is both stored and clickable. Its view is kept in txvPerfilView for unbind().
    view = Utils.findRequiredView(source, R.id.txvPerfil, "field 'txvPerfil' and method 'onClick'");
    target.txvPerfil = Utils.castView(view, R.id.txvPerfil, "field 'txvPerfil'", TextView.class);
    txvPerfilView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Most ids in this run carry a home_tv_ prefix the field names lack, for example txvTotal from
    // home_tv_total.
    target.txvCuentasClaro = Utils.findRequiredViewAsType(source, R.id.home_tv_cuentas_claro, "field 'txvCuentasClaro'", TextView.class);
    target.txvTotal = Utils.findRequiredViewAsType(source, R.id.home_tv_total, "field 'txvTotal'", TextView.class);
    target.txvServiciosServicios = Utils.findRequiredViewAsType(source, R.id.home_tv_servicios_servicios, "field 'txvServiciosServicios'", TextView.class);
    target.txvServiciosDetalle = Utils.findRequiredViewAsType(source, R.id.home_tv_servicios_detalle, "field 'txvServiciosDetalle'", TextView.class);
    target.txvPromociones = Utils.findRequiredViewAsType(source, R.id.home_tv_promociones, "field 'txvPromociones'", TextView.class);
    target.txvPromocionesDesc = Utils.findRequiredViewAsType(source, R.id.home_tv_promociones_desc, "field 'txvPromocionesDesc'", TextView.class);
    target.txvOpciones = Utils.findRequiredViewAsType(source, R.id.home_tv_opciones, "field 'txvOpciones'", TextView.class);
    target.txvOpcionesDesc = Utils.findRequiredViewAsType(source, R.id.home_tv_opciones_desc, "field 'txvOpcionesDesc'", TextView.class);
    target.txvOpcionesAccede = Utils.findRequiredViewAsType(source, R.id.home_tv_opciones_accede, "field 'txvOpcionesAccede'", TextView.class);
    target.txvOpcionesPerfil = Utils.findRequiredViewAsType(source, R.id.home_tv_opciones_perfil, "field 'txvOpcionesPerfil'", TextView.class);
    // Here the pay button calls onClick(v) rather than a dedicated method, unlike paid() in the
    // FHomePPVC binding.
    view = Utils.findRequiredView(source, R.id.home_bt_pagar, "field 'home_bt_pagar' and method 'onClick'");
    target.home_bt_pagar = Utils.castView(view, R.id.home_bt_pagar, "field 'home_bt_pagar'", Button.class);
    homeBtPagarView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.home_tv_cantidad = Utils.findRequiredViewAsType(source, R.id.home_tv_cantidad, "field 'home_tv_cantidad'", TextView.class);
    target.home_tv_nombre = Utils.findRequiredViewAsType(source, R.id.home_tv_nombre, "field 'home_tv_nombre'", TextView.class);
    // Four CardViews (profile, services, schedule and benefits) share the same onClick wiring. All
    // are required, so each must exist in this layout.
    view = Utils.findRequiredView(source, R.id.llyHomeProfile, "field 'llyHomeProfile' and method 'onClick'");
    target.llyHomeProfile = Utils.castView(view, R.id.llyHomeProfile, "field 'llyHomeProfile'", CardView.class);
    llyHomeProfileView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyHomeServices, "field 'llyHomeServices' and method 'onClick'");
    target.llyHomeServices = Utils.castView(view, R.id.llyHomeServices, "field 'llyHomeServices'", CardView.class);
    llyHomeServicesView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyHomeSchedule, "field 'llyHomeSchedule' and method 'onClick'");
    target.llyHomeSchedule = Utils.castView(view, R.id.llyHomeSchedule, "field 'llyHomeSchedule'", CardView.class);
    llyHomeScheduleView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyHomeBenefits, "field 'llyHomeBenefits' and method 'onClick'");
    target.llyHomeBenefits = Utils.castView(view, R.id.llyHomeBenefits, "field 'llyHomeBenefits'", CardView.class);
    llyHomeBenefitsView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llyHomeClick2Buy is bound without a listener. Only the arrow, title and detail views respond
    // to taps here.
    target.llyHomeClick2Buy = Utils.findRequiredViewAsType(source, R.id.llyHomeClick2Buy, "field 'llyHomeClick2Buy'", CardView.class);
    target.llyHomePromotions = Utils.findRequiredViewAsType(source, R.id.llyHomePromotions, "field 'llyHomePromotions'", LinearLayout.class);
    target.llyHomeOptions = Utils.findRequiredViewAsType(source, R.id.llyHomeOptions, "field 'llyHomeOptions'", LinearLayout.class);
    target.home_iv_cantidad = Utils.findRequiredViewAsType(source, R.id.home_iv_cantidad, "field 'home_iv_cantidad'", ImageView.class);
    // Unlike the FHomePPVC binding, imv_edit_ic is required here and also gets a target field, so
    // a layout without it fails construction.
    view = Utils.findRequiredView(source, R.id.imv_edit_ic, "field 'imv_edit_ic' and method 'onClick'");
    target.imv_edit_ic = Utils.castView(view, R.id.imv_edit_ic, "field 'imv_edit_ic'", ImageView.class);
    imvEditIcView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The error and content fields come from home_-prefixed ids, so this layout's ids differ from
    // the other binding's ids for the same field names.
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.home_ll_error, "field 'll_error'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.home_ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.home_tv_error, "field 'tv_error'", TextView.class);
    target.home_vw_main = Utils.findRequiredViewAsType(source, R.id.home_vw_main, "field 'home_vw_main'", NestedScrollView.class);
    target.txtPtrTitle = Utils.findRequiredViewAsType(source, R.id.txtPtrTitle, "field 'txtPtrTitle'", TextView.class);
    target.txtPtrUpdate = Utils.findRequiredViewAsType(source, R.id.txtPtrUpdate, "field 'txtPtrUpdate'", TextView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.viewpagerPromo = Utils.findRequiredViewAsType(source, R.id.viewpagerPromo, "field 'viewpagerPromo'", ViewPager.class);
    target.circleIndicatorPromo = Utils.findRequiredViewAsType(source, R.id.circleIndicatorPromo, "field 'circleIndicatorPromo'", CircleIndicator.class);
    // profileImage is read from home_iv_logo and must be a CircleImageView, or castView throws.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.home_iv_logo, "field 'profileImage'", CircleImageView.class);
    target.txvTitle_TurnoOnline = Utils.findRequiredViewAsType(source, R.id.txvTitle_TurnoOnline, "field 'txvTitle_TurnoOnline'", TextView.class);
    target.home_tv_turn_online = Utils.findRequiredViewAsType(source, R.id.home_tv_turn_online, "field 'home_tv_turn_online'", TextView.class);
    target.home_tv_turn_detalle = Utils.findRequiredViewAsType(source, R.id.home_tv_turn_detalle, "field 'home_tv_turn_detalle'", TextView.class);
    target.banner_turnoOnline = Utils.findRequiredViewAsType(source, R.id.banner_turnoOnline, "field 'banner_turnoOnline'", AppCompatImageView.class);
    // llyTurnoOnline comes from the id lnl_turno_online. Its stored view is lnlTurnoOnlineView,
    // named after the id rather than the field.
    view = Utils.findRequiredView(source, R.id.lnl_turno_online, "field 'llyTurnoOnline' and method 'onClick'");
    target.llyTurnoOnline = Utils.castView(view, R.id.lnl_turno_online, "field 'llyTurnoOnline'", CardView.class);
    lnlTurnoOnlineView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pb_turnoonline = Utils.findRequiredViewAsType(source, R.id.pb_turnoonline, "field 'pb_turnoonline'", ProgressBar.class);
    target.tv_title_clarofans = Utils.findRequiredViewAsType(source, R.id.tv_title_clarofans, "field 'tv_title_clarofans'", TextView.class);
    target.txvOpcionesBenefit = Utils.findRequiredViewAsType(source, R.id.home_tv_opciones_benefit, "field 'txvOpcionesBenefit'", TextView.class);
    target.txvOpcionesAccedeBenefit = Utils.findRequiredViewAsType(source, R.id.home_tv_opciones_accede_benefit, "field 'txvOpcionesAccedeBenefit'", TextView.class);
    target.pb_clarofans = Utils.findRequiredViewAsType(source, R.id.pb_clarofans, "field 'pb_clarofans'", ProgressBar.class);
    target.home_tv_citas_detalle = Utils.findRequiredViewAsType(source, R.id.home_tv_citas_detalle, "field 'home_tv_citas_detalle'", TextView.class);
    target.home_tv_citas_citas = Utils.findRequiredViewAsType(source, R.id.home_tv_citas_citas, "field 'home_tv_citas_citas'", TextView.class);
    target.rl_homegroup = Utils.findRequiredViewAsType(source, R.id.rl_homegroup, "field 'rl_homegroup'", RelativeLayout.class);
    target.pb_homegroup = Utils.findRequiredViewAsType(source, R.id.pb_homegroup, "field 'pb_homegroup'", ProgressBar.class);
    // This is the last view bound, so the binding is complete only if every lookup above
    // succeeded. It too routes to onClick(v).
    view = Utils.findRequiredView(source, R.id.container_turnoOnline, "field 'container_turnoOnline' and method 'onClick'");
    target.container_turnoOnline = Utils.castView(view, R.id.container_turnoOnline, "field 'container_turnoOnline'", LinearLayout.class);
    containerTurnoOnlineView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws if called twice. Otherwise it leaves both the fragment and this binding with no
   * references to the layout's views.
   */
  @Override
  public void unbind() {
    FHomeVC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its fragment reference before the field clean-up runs.
    this.target = null;

    // Every field set by the constructor is nulled, including the ones that also have listeners,
    // so target code that runs after unbind() sees null views.
    target.lblHomeClick2BuyIcon = null;
    target.lblHomeClick2BuyArrow = null;
    target.lblHomeClick2BuyTitle = null;
    target.lblHomeClick2BuyDetail = null;
    target.viewpagerBenefits = null;
    target.llyPromotionsCoupons = null;
    target.txvPerfil = null;
    target.txvCuentasClaro = null;
    target.txvTotal = null;
    target.txvServiciosServicios = null;
    target.txvServiciosDetalle = null;
    target.txvPromociones = null;
    target.txvPromocionesDesc = null;
    target.txvOpciones = null;
    target.txvOpcionesDesc = null;
    target.txvOpcionesAccede = null;
    target.txvOpcionesPerfil = null;
    target.home_bt_pagar = null;
    target.home_tv_cantidad = null;
    target.home_tv_nombre = null;
    target.llyHomeProfile = null;
    target.llyHomeServices = null;
    target.llyHomeSchedule = null;
    target.llyHomeBenefits = null;
    target.llyHomeClick2Buy = null;
    target.llyHomePromotions = null;
    target.llyHomeOptions = null;
    target.home_iv_cantidad = null;
    target.imv_edit_ic = null;
    target.ll_error = null;
    target.ll_content = null;
    target.tv_error = null;
    target.home_vw_main = null;
    target.txtPtrTitle = null;
    target.txtPtrUpdate = null;
    target.circleIndicator = null;
    target.viewpagerPromo = null;
    target.circleIndicatorPromo = null;
    target.profileImage = null;
    target.txvTitle_TurnoOnline = null;
    target.home_tv_turn_online = null;
    target.home_tv_turn_detalle = null;
    target.banner_turnoOnline = null;
    target.llyTurnoOnline = null;
    target.pb_turnoonline = null;
    target.tv_title_clarofans = null;
    target.txvOpcionesBenefit = null;
    target.txvOpcionesAccedeBenefit = null;
    target.pb_clarofans = null;
    target.home_tv_citas_detalle = null;
    target.home_tv_citas_citas = null;
    target.rl_homegroup = null;
    target.pb_homegroup = null;
    target.container_turnoOnline = null;

    // The listener views are detached without null checks. That works because a returned binding
    // always has all twelve of them set.
    InstrumentationCallbacks.setOnClickListenerCalled(homeBtPagarView, null);
    homeBtPagarView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(llyHomeBenefitsView, null);
    llyHomeBenefitsView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(llyHomeProfileView, null);
    llyHomeProfileView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(llyHomeServicesView, null);
    llyHomeServicesView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(llyHomeScheduleView, null);
    llyHomeScheduleView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(txvPerfilView, null);
    txvPerfilView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(imvEditIcView, null);
    imvEditIcView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(lblHomeClick2BuyArrowView, null);
    lblHomeClick2BuyArrowView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(lblHomeClick2BuyTitleView, null);
    lblHomeClick2BuyTitleView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(lblHomeClick2BuyDetailView, null);
    lblHomeClick2BuyDetailView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(containerTurnoOnlineView, null);
    containerTurnoOnlineView = null;
    // The last listener removed. After this, no View field of the binding refers to the layout.
    InstrumentationCallbacks.setOnClickListenerCalled(lnlTurnoOnlineView, null);
    lnlTurnoOnlineView = null;
  }
}
