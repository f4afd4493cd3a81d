/*
 * Looks up FHomeMixedVC's views in an inflated layout, assigns them to the fragment's fields and
 * attaches click handlers that call the fragment's methods. The constructor does all the binding
 * in one pass over the source view. Every lookup except imv_edit_ic is required and aborts
 * construction if the id is absent or the view has the wrong type. Views that got a listener are
 * also kept in this object's fields, so unbind() can later detach those listeners and clear the
 * fragment's fields. unbind() may run only once per instance, and afterwards the fragment's bound
 * fields are null.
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
 * Binds FHomeMixedVC's layout views to the target's fields and wires their click handlers. unbind()
 * reverses both.
 */
public class FHomeMixedVC_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled by unbind(), which treats a
   * null here as a sign that it was already called.
   */
  private FHomeMixedVC target;

  /**
   * Each of these fields keeps a view that received a click listener, whether or not the fragment
   * also has a field for it, so that unbind() can detach that listener later.
   */
  private View homerlbalancesView;

  private View homerlupdateplanView;

  private View homebttopupView;

  private View homeBtPagarView;

  private View tvBtnRefreshView;

  private View hometvtcdetailView;

  private View homerlposView;

  private View homecvselectnewserviceView;

  private View txvPerfilView;

  /**
   * Stays null when the layout has no imv_edit_ic view, which is why unbind() checks it before
   * detaching.
   */
  private View imvEditIcView;

  /**
   * source is the root of the layout, already inflated. The description strings passed to the
   * lookups appear only in the exception message, when a view is missing or of another type, and
   * name the field or method that needed it.
   */
  public FHomeMixedVC_ViewBinding(FHomeMixedVC target, View source) {
    this.target = target;

    // Reused holder for each view that gets both a field and a listener. The view is cast after
    // lookup, so one lookup serves both.
    View view;
    target.home_tv_nombre = Utils.findRequiredViewAsType(source, R.id.home_tv_nombre, "field 'home_tv_nombre'", TextView.class);
    // A click target takes four steps: it is found untyped, cast into the field, remembered in
    // homeBtPagarView and given a listener. The same four steps repeat for every clickable view
    // below.
    view = Utils.findRequiredView(source, R.id.home_bt_pagar, "field 'home_bt_pagar' and method 'paid'");
    target.home_bt_pagar = Utils.castView(view, R.id.home_bt_pagar, "field 'home_bt_pagar'", Button.class);
    homeBtPagarView = view;
    // The listener captures the constructor's target argument, not this.target, so clearing
    // this.target in unbind() alone would not stop clicks from reaching the fragment; the listener
    // itself must be removed. DebouncingOnClickListener drops any click, on this or another
    // debounced view, that arrives before the previous click's posted re-enable has run. A quick
    // double tap therefore calls paid() once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.paid();
      }
    });
    // Plain fields use findRequiredViewAsType, which finds and casts in one step. It throws if the
    // id is missing or the view is not an ImageView here.
    target.home_iv_cantidad = Utils.findRequiredViewAsType(source, R.id.home_iv_cantidad, "field 'home_iv_cantidad'", ImageView.class);
    target.home_tv_cantidad = Utils.findRequiredViewAsType(source, R.id.home_tv_cantidad, "field 'home_tv_cantidad'", TextView.class);
    target.homefixedpb = Utils.findRequiredViewAsType(source, R.id.homefixedpb, "field 'homefixedpb'", ProgressBar.class);
    // homerlpos opens seeAllDebts(). Like the pay button, the handler takes no argument, so the
    // clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.homerlpos, "field 'homerlpos' and method 'seeAllDebts'");
    target.homerlpos = Utils.castView(view, R.id.homerlpos, "field 'homerlpos'", RelativeLayout.class);
    homerlposView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeAllDebts();
      }
    });
    target.hometvposdebts = Utils.findRequiredViewAsType(source, R.id.hometvposdebts, "field 'hometvposdebts'", TextView.class);
    // Both RecyclerView fields are only assigned here. This binding sets no adapter or layout
    // manager on them.
    target.homerwfixeddetail = Utils.findRequiredViewAsType(source, R.id.homerwfixeddetail, "field 'homerwfixeddetail'", RecyclerView.class);
    target.homeivposdebts = Utils.findRequiredViewAsType(source, R.id.homeivposdebts, "field 'homeivposdebts'", AppCompatImageView.class);
    target.fmovil_iv_arrow = Utils.findRequiredViewAsType(source, R.id.fmovil_iv_arrow, "field 'fmovil_iv_arrow'", ImageView.class);
    target.homefixedlllineheader = Utils.findRequiredViewAsType(source, R.id.homefixedlllineheader, "field 'homefixedlllineheader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hometvtcdetail, "field 'hometvtcdetail' and method 'gotoCard'");
    target.hometvtcdetail = Utils.castView(view, R.id.hometvtcdetail, "field 'hometvtcdetail'", TextView.class);
    hometvtcdetailView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCard();
      }
    });
    target.hometvRemainingDaystitle = Utils.findRequiredViewAsType(source, R.id.hometvRemainingDaystitle, "field 'hometvRemainingDaystitle'", TextView.class);
    target.hometvtcsubtitle = Utils.findRequiredViewAsType(source, R.id.hometvtcsubtitle, "field 'hometvtcsubtitle'", TextView.class);
    target.homellRemainingDays = Utils.findRequiredViewAsType(source, R.id.homellRemainingDays, "field 'homellRemainingDays'", LinearLayout.class);
    target.consumptionRView = Utils.findRequiredViewAsType(source, R.id.consumptionRView, "field 'consumptionRView'", RecyclerView.class);
    target.progressBarConsumption = Utils.findRequiredViewAsType(source, R.id.progressBarConsumption, "field 'progressBarConsumption'", ProgressBar.class);
    // txvPerfil and the optional imv_edit_ic both route to target.onClick(v) and pass the clicked
    // view. onClick must tell the two apart by that view.
    view = Utils.findRequiredView(source, R.id.txvPerfil, "field 'txvPerfil' and method 'onClick'");
    target.txvPerfil = Utils.castView(view, R.id.txvPerfil, "field 'txvPerfil'", TextView.class);
    txvPerfilView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txvTotal = Utils.findRequiredViewAsType(source, R.id.txvTotal, "field 'txvTotal'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", CircleImageView.class);
    target.txvPromociones = Utils.findRequiredViewAsType(source, R.id.txvPromociones, "field 'txvPromociones'", TextView.class);
    target.txvPromocionesDesc = Utils.findRequiredViewAsType(source, R.id.txvPromocionesDesc, "field 'txvPromocionesDesc'", TextView.class);
    target.llyHomePromotions = Utils.findRequiredViewAsType(source, R.id.llyHomePromotions, "field 'llyHomePromotions'", LinearLayout.class);
    // viewpagerPromo and viewpagerBenefits are only assigned here. This binding sets no pager
    // adapter on them.
    target.viewpagerPromo = Utils.findRequiredViewAsType(source, R.id.viewpagerPromo, "field 'viewpagerPromo'", ViewPager.class);
    target.homespineroption = Utils.findRequiredViewAsType(source, R.id.homespineroption, "field 'homespineroption'", TextView.class);
    target.homespinertitle = Utils.findRequiredViewAsType(source, R.id.homespinertitle, "field 'homespinertitle'", TextView.class);
    // circleIndicatorPromo and circleIndicator are CircleIndicator, while circleIndicator2RCDI is
    // a CircleIndicator2. Swapping these types in the layout would fail the cast at bind time.
    target.circleIndicatorPromo = Utils.findRequiredViewAsType(source, R.id.circleIndicatorPromo, "field 'circleIndicatorPromo'", CircleIndicator.class);
    // updatePlan, topUpRefill, selectNewService and seeBalances follow the same find, cast,
    // remember and listen steps. Each of these fragment methods takes no parameters.
    view = Utils.findRequiredView(source, R.id.homerlupdateplan, "field 'homerlupdateplan' and method 'updatePlan'");
    target.homerlupdateplan = Utils.castView(view, R.id.homerlupdateplan, "field 'homerlupdateplan'", RelativeLayout.class);
    homerlupdateplanView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePlan();
      }
    });
    target.hometvupdateplan = Utils.findRequiredViewAsType(source, R.id.hometvupdateplan, "field 'hometvupdateplan'", TextView.class);
    target.imvDaysRemN1 = Utils.findRequiredViewAsType(source, R.id.imvDaysRemN1, "field 'imvDaysRemN1'", ImageView.class);
    target.imvDaysRemN2 = Utils.findRequiredViewAsType(source, R.id.imvDaysRemN2, "field 'imvDaysRemN2'", ImageView.class);
    target.txtPtrTitle = Utils.findRequiredViewAsType(source, R.id.txtPtrTitle, "field 'txtPtrTitle'", TextView.class);
    target.txtPtrUpdate = Utils.findRequiredViewAsType(source, R.id.txtPtrUpdate, "field 'txtPtrUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.homebttopup, "field 'homebttopup' and method 'topUpRefill'");
    target.homebttopup = Utils.castView(view, R.id.homebttopup, "field 'homebttopup'", TextView.class);
    homebttopupView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topUpRefill();
      }
    });
    target.hometvbalances = Utils.findRequiredViewAsType(source, R.id.hometvbalances, "field 'hometvbalances'", TextView.class);
    target.hometvdescription = Utils.findRequiredViewAsType(source, R.id.hometvdescription, "field 'hometvdescription'", TextView.class);
    target.hometvconsumptiontitle = Utils.findRequiredViewAsType(source, R.id.hometvconsumptiontitle, "field 'hometvconsumptiontitle'", TextView.class);
    target.hometvpostitle = Utils.findRequiredViewAsType(source, R.id.hometvpostitle, "field 'hometvpostitle'", TextView.class);
    target.hometvpremoraactions = Utils.findRequiredViewAsType(source, R.id.hometvpremoraactions, "field 'hometvpremoraactions'", TextView.class);
    target.hometvpossubtitle = Utils.findRequiredViewAsType(source, R.id.hometvpossubtitle, "field 'hometvpossubtitle'", TextView.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // home_vw_main is typed as NestedScrollView, so replacing it in the layout with another scroll
    // container fails the cast when binding.
    target.home_vw_main = Utils.findRequiredViewAsType(source, R.id.home_vw_main, "field 'home_vw_main'", NestedScrollView.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.circleIndicator2RCDI = Utils.findRequiredViewAsType(source, R.id.circleIndicator2RCDI, "field 'circleIndicator2RCDI'", CircleIndicator2.class);
    // The field name differs from its id. llyPromotionsCoupons is the layout's
    // ll_error_promotions_and_coupons view, so searching the layout for the field name will not
    // find it.
    target.llyPromotionsCoupons = Utils.findRequiredViewAsType(source, R.id.ll_error_promotions_and_coupons, "field 'llyPromotionsCoupons'", LinearLayout.class);
    target.pb_clarofans = Utils.findRequiredViewAsType(source, R.id.pb_clarofans, "field 'pb_clarofans'", ProgressBar.class);
    target.pb_seedebts = Utils.findRequiredViewAsType(source, R.id.pb_seedebts, "field 'pb_seedebts'", ProgressBar.class);
    target.tv_title_clarofans = Utils.findRequiredViewAsType(source, R.id.tv_title_clarofans, "field 'tv_title_clarofans'", TextView.class);
    target.viewpagerBenefits = Utils.findRequiredViewAsType(source, R.id.viewpagerBenefits, "field 'viewpagerBenefits'", ViewPager.class);
    target.rl_homegroup = Utils.findRequiredViewAsType(source, R.id.rl_homegroup, "field 'rl_homegroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.homecvselectnewservice, "field 'homecvselectnewservice' and method 'selectNewService'");
    target.homecvselectnewservice = Utils.castView(view, R.id.homecvselectnewservice, "field 'homecvselectnewservice'", CardView.class);
    homecvselectnewserviceView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNewService();
      }
    });
    target.lineloader = Utils.findRequiredViewAsType(source, R.id.lineloader, "field 'lineloader'", ProgressBar.class);
    target.homellPrepaidInfo = Utils.findRequiredViewAsType(source, R.id.homellPrepaidInfo, "field 'homellPrepaidInfo'", LinearLayout.class);
    target.homellFixedInfo = Utils.findRequiredViewAsType(source, R.id.homellFixedInfo, "field 'homellFixedInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.homerlbalances, "field 'homerlbalances' and method 'seeBalances'");
    target.homerlbalances = Utils.castView(view, R.id.homerlbalances, "field 'homerlbalances'", RelativeLayout.class);
    homerlbalancesView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeBalances();
      }
    });
    target.homellconsumption = Utils.findRequiredViewAsType(source, R.id.homellconsumption, "field 'homellconsumption'", LinearLayout.class);
    target.homellticket = Utils.findRequiredViewAsType(source, R.id.homellticket, "field 'homellticket'", LinearLayout.class);
    target.hometvtc = Utils.findRequiredViewAsType(source, R.id.hometvtc, "field 'hometvtc'", TextView.class);
    target.homeivtc = Utils.findRequiredViewAsType(source, R.id.homeivtc, "field 'homeivtc'", AppCompatImageView.class);
    // tv_btn_refresh has no field on the fragment but is still required. Only its listener and
    // tvBtnRefreshView hold it.
    view = Utils.findRequiredView(source, R.id.tv_btn_refresh, "method 'refresh'");
    tvBtnRefreshView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
    // imv_edit_ic is optional. A plain findViewById returns null when the layout lacks it; then no
    // listener is set and imvEditIcView stays null instead of throwing.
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

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field. The rest of the method works on the
    // fragment, while any later call sees null and throws.
    FHomeMixedVC target = this.target;
    // A second unbind() on the same instance throws here instead of running the clears again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the fragment is set back to null, so the fragment
    // holds no views after unbinding and any later use of them raises a NullPointerException.
    // tv_btn_refresh and imv_edit_ic have no fragment field and so do not appear here.
    target.home_tv_nombre = null;
    target.home_bt_pagar = null;
    target.home_iv_cantidad = null;
    target.home_tv_cantidad = null;
    target.homefixedpb = null;
    target.homerlpos = null;
    target.hometvposdebts = null;
    target.homerwfixeddetail = null;
    target.homeivposdebts = null;
    target.fmovil_iv_arrow = null;
    target.homefixedlllineheader = null;
    target.hometvtcdetail = null;
    target.hometvRemainingDaystitle = null;
    target.hometvtcsubtitle = null;
    target.homellRemainingDays = null;
    target.consumptionRView = null;
    target.progressBarConsumption = null;
    target.txvPerfil = null;
    target.txvTotal = null;
    target.profileImage = null;
    target.txvPromociones = null;
    target.txvPromocionesDesc = null;
    target.llyHomePromotions = null;
    target.viewpagerPromo = null;
    target.homespineroption = null;
    target.homespinertitle = null;
    target.circleIndicatorPromo = null;
    target.homerlupdateplan = null;
    target.hometvupdateplan = null;
    target.imvDaysRemN1 = null;
    target.imvDaysRemN2 = null;
    target.txtPtrTitle = null;
    target.txtPtrUpdate = null;
    target.homebttopup = null;
    target.hometvbalances = null;
    target.hometvdescription = null;
    target.hometvconsumptiontitle = null;
    target.hometvpostitle = null;
    target.hometvpremoraactions = null;
    target.hometvpossubtitle = null;
    target.ll_error = null;
    target.tv_error = null;
    target.ll_content = null;
    target.home_vw_main = null;
    target.circleIndicator = null;
    target.circleIndicator2RCDI = null;
    target.llyPromotionsCoupons = null;
    target.pb_clarofans = null;
    target.pb_seedebts = null;
    target.tv_title_clarofans = null;
    target.viewpagerBenefits = null;
    target.rl_homegroup = null;
    target.homecvselectnewservice = null;
    target.lineloader = null;
    target.homellPrepaidInfo = null;
    target.homellFixedInfo = null;
    target.homerlbalances = null;
    target.homellconsumption = null;
    target.homellticket = null;
    target.hometvtc = null;
    target.homeivtc = null;

    // Each listener view gets a null listener and is then forgotten. This drops both the view
    // reference and the listener that captures the fragment, and the order among these pairs does
    // not matter.
    InstrumentationCallbacks.setOnClickListenerCalled(homerlbalancesView, null);
    homerlbalancesView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(homerlupdateplanView, null);
    homerlupdateplanView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(homebttopupView, null);
    homebttopupView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(homeBtPagarView, null);
    homeBtPagarView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(tvBtnRefreshView, null);
    tvBtnRefreshView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(hometvtcdetailView, null);
    hometvtcdetailView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(homerlposView, null);
    homerlposView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(homecvselectnewserviceView, null);
    homecvselectnewserviceView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(txvPerfilView, null);
    txvPerfilView = null;
    // Only the optional imv_edit_ic can be null here, so it alone is guarded. Each required view
    // was assigned, or the constructor would have thrown and no instance would exist.
    if (imvEditIcView != null) {
      InstrumentationCallbacks.setOnClickListenerCalled(imvEditIcView, null);
      imvEditIcView = null;
    }
  }
}
