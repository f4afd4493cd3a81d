/*
 * Connects an FHomePPVC fragment to its inflated layout using Butter Knife. The constructor looks
 * up each view by resource id, casts it into a target field and, for nine views, attaches a
 * debounced listener that calls a method on the target. The views that get listeners are also kept
 * in this object so unbind() can detach them later, including swipeList and imv_edit_ic, which
 * have no target field here. unbind() may run only once, after construction: it clears the target,
 * nulls every target field and then removes each listener. Every view except imv_edit_ic is
 * required, and a missing or mistyped view stops construction with an IllegalStateException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.pelsarel.app.home.R;

import de.hdodenhof.circleimageview.CircleImageView;

import me.relex.circleindicator.CircleIndicator;
import me.relex.circleindicator.CircleIndicator2;

/**
 * Binds FHomePPVC's layout views to the target's fields and wires their click handlers. unbind()
 * reverses both.
 */
public class FHomePPVC_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value is how unbind() detects that it
   * has already run.
   */
  private FHomePPVC target;

  /**
   * Each View field below holds a view that received a click listener, so unbind() can pass it
   * back with a null listener. They are needed apart from the target's fields because swipeList
   * and imv_edit_ic are never stored in the target.
   */
  private View homeRlUpdateplanView;

  private View homeRlPoscontainerView;

  private View homeRlBalancesView;

  private View homebttopupView;

  private View homeBtPagarView;

  private View swipeListView;

  private View homecvselectnewserviceView;

  private View txvPerfilView;

  /**
   * Stays null when the layout has no imv_edit_ic view, and unbind() checks for that before
   * detaching.
   */
  private View imvEditIcView;

  /**
   * Works through the layout in code order. The first absent required id, or a view that is not
   * the declared class, throws IllegalStateException with the description string. Fields assigned
   * before that point stay set and later ones stay unset.
   */
  public FHomePPVC_ViewBinding(FHomePPVC target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so each one is looked up once
    // and then cast, stored and wired.
    View view;
    target.home_tv_nombre = Utils.findRequiredViewAsType(source, R.id.home_tv_nombre, "field 'home_tv_nombre'", TextView.class);
    // Looked up untyped first, so the same instance can be cast into the field, remembered in
    // homeBtPagarView for unbind(), and given the listener that calls paid().
    view = Utils.findRequiredView(source, R.id.home_bt_pagar, "field 'home_bt_pagar' and method 'paid'");
    target.home_bt_pagar = Utils.castView(view, R.id.home_bt_pagar, "field 'home_bt_pagar'", Button.class);
    homeBtPagarView = view;
    // DebouncingOnClickListener forwards to doClick only when no other debounced click is pending,
    // so a fast double tap calls paid() once. The listener uses the constructor's target
    // parameter, not this.target.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.paid();
      }
    });
    target.home_tv_cantidad = Utils.findRequiredViewAsType(source, R.id.home_tv_cantidad, "field 'home_tv_cantidad'", TextView.class);
    target.home_iv_cantidad = Utils.findRequiredViewAsType(source, R.id.home_iv_cantidad, "field 'home_iv_cantidad'", ImageView.class);
    // txvPerfil and the optional imv_edit_ic both call target.onClick(v). The View argument is the
    // only thing that tells those two clicks apart.
    view = Utils.findRequiredView(source, R.id.txvPerfil, "field 'txvPerfil' and method 'onClick'");
    target.txvPerfil = Utils.castView(view, R.id.txvPerfil, "field 'txvPerfil'", TextView.class);
    txvPerfilView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txvPromociones = Utils.findRequiredViewAsType(source, R.id.txvPromociones, "field 'txvPromociones'", TextView.class);
    target.tv_title_clarofans = Utils.findRequiredViewAsType(source, R.id.tv_title_clarofans, "field 'tv_title_clarofans'", TextView.class);
    target.txvPromocionesDesc = Utils.findRequiredViewAsType(source, R.id.txvPromocionesDesc, "field 'txvPromocionesDesc'", TextView.class);
    target.txvTotal = Utils.findRequiredViewAsType(source, R.id.txvTotal, "field 'txvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homebttopup, "field 'homebttopup' and method 'topUpRefill'");
    target.homebttopup = Utils.castView(view, R.id.homebttopup, "field 'homebttopup'", TextView.class);
    homebttopupView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topUpRefill();
      }
    });
    target.hometvdescription = Utils.findRequiredViewAsType(source, R.id.hometvdescription, "field 'hometvdescription'", TextView.class);
    target.hometvconsumptiontitle = Utils.findRequiredViewAsType(source, R.id.hometvconsumptiontitle, "field 'hometvconsumptiontitle'", TextView.class);
    target.hometvbalances = Utils.findRequiredViewAsType(source, R.id.hometvbalances, "field 'hometvbalances'", TextView.class);
    target.hometvpostitle = Utils.findRequiredViewAsType(source, R.id.hometvpostitle, "field 'hometvpostitle'", TextView.class);
    target.hometvpossubtitle = Utils.findRequiredViewAsType(source, R.id.hometvpossubtitle, "field 'hometvpossubtitle'", TextView.class);
    target.hometvpremoraactions = Utils.findRequiredViewAsType(source, R.id.hometvpremoraactions, "field 'hometvpremoraactions'", TextView.class);
    target.hometvupdateplan = Utils.findRequiredViewAsType(source, R.id.hometvupdateplan, "field 'hometvupdateplan'", TextView.class);
    target.txtPtrTitle = Utils.findRequiredViewAsType(source, R.id.txtPtrTitle, "field 'txtPtrTitle'", TextView.class);
    target.txtPtrUpdate = Utils.findRequiredViewAsType(source, R.id.txtPtrUpdate, "field 'txtPtrUpdate'", TextView.class);
    target.hometvRemainingDaystitle = Utils.findRequiredViewAsType(source, R.id.hometvRemainingDaystitle, "field 'hometvRemainingDaystitle'", TextView.class);
    // The field name and the resource id differ here (homellconsumption from homell_consumption).
    // The id, not the field name, decides which view is stored.
    target.homellconsumption = Utils.findRequiredViewAsType(source, R.id.homell_consumption, "field 'homellconsumption'", LinearLayout.class);
    target.llyPromotionsCoupons = Utils.findRequiredViewAsType(source, R.id.llyPromotionsCoupons, "field 'llyPromotionsCoupons'", LinearLayout.class);
    target.consumptionRView = Utils.findRequiredViewAsType(source, R.id.consumptionRView, "field 'consumptionRView'", RecyclerView.class);
    target.viewpagerBenefits = Utils.findRequiredViewAsType(source, R.id.viewpagerBenefits, "field 'viewpagerBenefits'", ViewPager.class);
    target.homellRemainingDays = Utils.findRequiredViewAsType(source, R.id.homell_RemainingDays, "field 'homellRemainingDays'", LinearLayout.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_rl_updateplan, "field 'homerlupdateplan' and method 'updatePlan'");
    target.homerlupdateplan = Utils.castView(view, R.id.home_rl_updateplan, "field 'homerlupdateplan'", RelativeLayout.class);
    homeRlUpdateplanView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePlan();
      }
    });
    // The field homerlpos is filled from home_rl_poscontainer, and a click on it calls
    // seeAllDebts().
    view = Utils.findRequiredView(source, R.id.home_rl_poscontainer, "field 'homerlpos' and method 'seeAllDebts'");
    target.homerlpos = Utils.castView(view, R.id.home_rl_poscontainer, "field 'homerlpos'", RelativeLayout.class);
    homeRlPoscontainerView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeAllDebts();
      }
    });
    target.homellPospaidInfo = Utils.findRequiredViewAsType(source, R.id.homell_pospaidinfo, "field 'homellPospaidInfo'", LinearLayout.class);
    target.homellPrepaidInfo = Utils.findRequiredViewAsType(source, R.id.homell_prepaidinfo, "field 'homellPrepaidInfo'", LinearLayout.class);
    // homerwfixeddetail is read from home_rv_wholedetail and must be a RecyclerView, or castView
    // throws.
    target.homerwfixeddetail = Utils.findRequiredViewAsType(source, R.id.home_rv_wholedetail, "field 'homerwfixeddetail'", RecyclerView.class);
    target.hometvposdebts = Utils.findRequiredViewAsType(source, R.id.home_tv_posdebts, "field 'hometvposdebts'", TextView.class);
    target.homeivposdebts = Utils.findRequiredViewAsType(source, R.id.home_iv_posdebts, "field 'homeivposdebts'", AppCompatImageView.class);
    target.home_vw_main = Utils.findRequiredViewAsType(source, R.id.home_vw_main, "field 'home_vw_main'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.home_rl_balances, "field 'homerlbalances' and method 'seeBalances'");
    target.homerlbalances = Utils.castView(view, R.id.home_rl_balances, "field 'homerlbalances'", RelativeLayout.class);
    homeRlBalancesView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeBalances();
      }
    });
    target.llyHomePromotions = Utils.findRequiredViewAsType(source, R.id.llyHomePromotions, "field 'llyHomePromotions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.homecvselectnewservice, "field 'homecvselectnewservice' and method 'selectNewService'");
    target.homecvselectnewservice = Utils.castView(view, R.id.homecvselectnewservice, "field 'homecvselectnewservice'", CardView.class);
    homecvselectnewserviceView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNewService();
      }
    });
    // homespineroption and homespinertitle come from the ids spinneroption and spinnertitle,
    // without the home prefix.
    target.homespineroption = Utils.findRequiredViewAsType(source, R.id.spinneroption, "field 'homespineroption'", TextView.class);
    target.rl_homegroup = Utils.findRequiredViewAsType(source, R.id.home_rl_group, "field 'rl_homegroup'", RelativeLayout.class);
    target.fmovil_iv_arrow = Utils.findRequiredViewAsType(source, R.id.fmovil_iv_arrow, "field 'fmovil_iv_arrow'", ImageView.class);
    target.homespinertitle = Utils.findRequiredViewAsType(source, R.id.spinnertitle, "field 'homespinertitle'", TextView.class);
    target.imvDaysRemN1 = Utils.findRequiredViewAsType(source, R.id.imv_days_rem_N1, "field 'imvDaysRemN1'", ImageView.class);
    target.imvDaysRemN2 = Utils.findRequiredViewAsType(source, R.id.imv_days_rem_N2, "field 'imvDaysRemN2'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.pb_billdetails = Utils.findRequiredViewAsType(source, R.id.pb_billdetails, "field 'pb_billdetails'", ProgressBar.class);
    target.progressBarConsumption = Utils.findRequiredViewAsType(source, R.id.pb_consumption, "field 'progressBarConsumption'", ProgressBar.class);
    target.pb_clarofans = Utils.findRequiredViewAsType(source, R.id.pb_clarofans, "field 'pb_clarofans'", ProgressBar.class);
    target.lineloader = Utils.findRequiredViewAsType(source, R.id.lineloader, "field 'lineloader'", ProgressBar.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.circleIndicator2RCDI = Utils.findRequiredViewAsType(source, R.id.circleIndicator_RCDI, "field 'circleIndicator2RCDI'", CircleIndicator2.class);
    target.circleIndicatorPromo = Utils.findRequiredViewAsType(source, R.id.circleIndicatorPromo, "field 'circleIndicatorPromo'", CircleIndicator.class);
    target.viewpagerPromo = Utils.findRequiredViewAsType(source, R.id.viewpagerPromo, "field 'viewpagerPromo'", ViewPager.class);
    // swipeList is required but only gets a listener that calls refresh(). No target field
    // receives it, so swipeListView is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.swipeList, "method 'refresh'");
    swipeListView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
    // Plain findViewById returns null instead of throwing, so a layout without imv_edit_ic still
    // binds. The listener is attached only when the view exists.
    view = source.findViewById(R.id.imv_edit_ic);
    if (view != null) {
      imvEditIcView = view;
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  /**
   * Reverses the constructor in three steps: first the stored target reference, then every target
   * field, then every stored listener view.
   */
  @Override
  public void unbind() {
    FHomePPVC target = this.target;
    // A second call throws instead of quietly doing nothing, because this.target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the fragment once unbinding
    // ends.
    this.target = null;

    // Nulling the view fields drops the fragment's references to the layout, so the views can be
    // released while the fragment object lives on. Target code that reads these fields afterwards
    // sees null.
    target.home_tv_nombre = null;
    target.home_bt_pagar = null;
    target.home_tv_cantidad = null;
    target.home_iv_cantidad = null;
    target.txvPerfil = null;
    target.txvPromociones = null;
    target.tv_title_clarofans = null;
    target.txvPromocionesDesc = null;
    target.txvTotal = null;
    target.homebttopup = null;
    target.hometvdescription = null;
    target.hometvconsumptiontitle = null;
    target.hometvbalances = null;
    target.hometvpostitle = null;
    target.hometvpossubtitle = null;
    target.hometvpremoraactions = null;
    target.hometvupdateplan = null;
    target.txtPtrTitle = null;
    target.txtPtrUpdate = null;
    target.hometvRemainingDaystitle = null;
    target.homellconsumption = null;
    target.llyPromotionsCoupons = null;
    target.consumptionRView = null;
    target.viewpagerBenefits = null;
    target.homellRemainingDays = null;
    target.ll_error = null;
    target.ll_content = null;
    target.tv_error = null;
    target.homerlupdateplan = null;
    target.homerlpos = null;
    target.homellPospaidInfo = null;
    target.homellPrepaidInfo = null;
    target.homerwfixeddetail = null;
    target.hometvposdebts = null;
    target.homeivposdebts = null;
    target.home_vw_main = null;
    target.homerlbalances = null;
    target.llyHomePromotions = null;
    target.homecvselectnewservice = null;
    target.homespineroption = null;
    target.rl_homegroup = null;
    target.fmovil_iv_arrow = null;
    target.homespinertitle = null;
    target.imvDaysRemN1 = null;
    target.imvDaysRemN2 = null;
    target.profileImage = null;
    target.pb_billdetails = null;
    target.progressBarConsumption = null;
    target.pb_clarofans = null;
    target.lineloader = null;
    target.circleIndicator = null;
    target.circleIndicator2RCDI = null;
    target.circleIndicatorPromo = null;
    target.viewpagerPromo = null;

    // Each listened-to view gets a null listener before its stored reference is dropped. These
    // eight are non-null because the constructor either set them all or threw.
    InstrumentationCallbacks.setOnClickListenerCalled(homeRlUpdateplanView, null);
    homeRlUpdateplanView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(homeRlPoscontainerView, null);
    homeRlPoscontainerView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(homeRlBalancesView, null);
    homeRlBalancesView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(homebttopupView, null);
    homebttopupView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(homeBtPagarView, null);
    homeBtPagarView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(swipeListView, null);
    swipeListView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(homecvselectnewserviceView, null);
    homecvselectnewserviceView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(txvPerfilView, null);
    txvPerfilView = null;
    // Guarded because imvEditIcView is null when the layout had no imv_edit_ic view.
    if (imvEditIcView != null) {
      InstrumentationCallbacks.setOnClickListenerCalled(imvEditIcView, null);
      imvEditIcView = null;
    }
  }
}
