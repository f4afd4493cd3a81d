/*
 * Binds the views of an FHomeFixedVC layout to that object's fields and wires taps on six views,
 * plus one optional view, to its handler methods. The constructor resolves each view by resource
 * id inside source and assigns it straight into the target's fields, so those fields must be
 * reachable from this package. Each clickable view is also kept in a private field here so that
 * unbind can later remove its listener. unbind nulls every bound field and listener and may run
 * only once per binding.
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

public class FHomeFixedVC_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private FHomeFixedVC target;

  /**
   * Each of these private View fields holds a clickable view only so unbind can detach its
   * listener. The bound field alone is not enough: refreshView has no matching target field, and
   * unbind nulls the target fields first.
   */
  private View txvPerfilView;

  private View selectNewServiceView;

  private View seeAllDebtsView;

  private View payView;

  private View gotoCardView;

  private View refreshView;

  private View editIconView;

  /**
   * Every lookup except imv_edit_ic is required, so a layout missing any of these ids stops
   * construction with an exception. The quoted text names the field or method for that exception's
   * message.
   */
  public FHomeFixedVC_ViewBinding(FHomeFixedVC target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, optionally cast into a target field, then stored
    // and given a listener.
    View view;
    // Field names do not always match ids: profileImage is bound to home_iv_logo and hometvtc to
    // hometvtctitle, so search by id when tracing a view.
    target.home_vw_main = Utils.findRequiredViewAsType(source, R.id.home_vw_main, "field 'home_vw_main'", NestedScrollView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.home_iv_logo, "field 'profileImage'", CircleImageView.class);
    target.home_tv_nombre = Utils.findRequiredViewAsType(source, R.id.home_tv_nombre, "field 'home_tv_nombre'", TextView.class);
    // Clickable views are found untyped first so the same View object can be cast into the field
    // and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.txvPerfil, "field 'txvPerfil'");
    target.txvPerfil = Utils.castView(view, R.id.txvPerfil, "field 'txvPerfil'", TextView.class);
    txvPerfilView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first one has been
    // handled, so rapid double taps reach target.onClick once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // txvPerfil and imv_edit_ic both route to the same target.onClick(v), so that method must
        // tell them apart by the view it receives.
        target.onClick(v);
      }
    });
    target.hometvdescription = Utils.findRequiredViewAsType(source, R.id.hometvdescription, "field 'hometvdescription'", TextView.class);
    target.homespinertitle = Utils.findRequiredViewAsType(source, R.id.homespinertitle, "field 'homespinertitle'", TextView.class);
    target.homespineroption = Utils.findRequiredViewAsType(source, R.id.homespineroption, "field 'homespineroption'", TextView.class);
    target.fmovil_iv_arrow = Utils.findRequiredViewAsType(source, R.id.fmovil_iv_arrow, "field 'fmovil_iv_arrow'", ImageView.class);
    // The description names both the field and the handler, because this view supplies
    // homecvselectnewservice and also fires selectNewService.
    view = Utils.findRequiredView(source, R.id.homecvselectnewservice, "field 'homecvselectnewservice' and method 'selectNewService'");
    target.homecvselectnewservice = Utils.castView(view, R.id.homecvselectnewservice, "field 'homecvselectnewservice'", CardView.class);
    selectNewServiceView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNewService();
      }
    });
    target.hometvpostitle = Utils.findRequiredViewAsType(source, R.id.hometvpostitle, "field 'hometvpostitle'", TextView.class);
    target.hometvpossubtitle = Utils.findRequiredViewAsType(source, R.id.hometvpossubtitle, "field 'hometvpossubtitle'", TextView.class);
    target.homellticket = Utils.findRequiredViewAsType(source, R.id.homellticket, "field 'homellticket'", LinearLayout.class);
    // Tapping the homerlpos container, not just a text inside it, runs seeAllDebts.
    view = Utils.findRequiredView(source, R.id.homerlpos, "field 'homerlpos' and method 'seeAllDebts'");
    target.homerlpos = Utils.castView(view, R.id.homerlpos, "field 'homerlpos'", RelativeLayout.class);
    seeAllDebtsView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeAllDebts();
      }
    });
    target.hometvposdebts = Utils.findRequiredViewAsType(source, R.id.hometvposdebts, "field 'hometvposdebts'", TextView.class);
    target.homeivposdebts = Utils.findRequiredViewAsType(source, R.id.homeivposdebts, "field 'homeivposdebts'", AppCompatImageView.class);
    // home_bt_pagar is typed as Button, so the layout must declare a Button or subclass there or
    // castView fails.
    view = Utils.findRequiredView(source, R.id.home_bt_pagar, "field 'home_bt_pagar' and method 'paid'");
    target.home_bt_pagar = Utils.castView(view, R.id.home_bt_pagar, "field 'home_bt_pagar'", Button.class);
    payView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.paid();
      }
    });
    target.home_tv_cantidad = Utils.findRequiredViewAsType(source, R.id.home_tv_cantidad, "field 'home_tv_cantidad'", TextView.class);
    target.home_iv_cantidad = Utils.findRequiredViewAsType(source, R.id.home_iv_cantidad, "field 'home_iv_cantidad'", ImageView.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.home_ll_error, "field 'll_error'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.home_ll_content, "field 'll_content'", LinearLayout.class);
    target.txvTotal = Utils.findRequiredViewAsType(source, R.id.home_tv_total, "field 'txvTotal'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.home_tv_error, "field 'tv_error'", TextView.class);
    target.txtPtrTitle = Utils.findRequiredViewAsType(source, R.id.txtPtrTitle, "field 'txtPtrTitle'", TextView.class);
    target.txtPtrUpdate = Utils.findRequiredViewAsType(source, R.id.txtPtrUpdate, "field 'txtPtrUpdate'", TextView.class);
    // llyPromotionsCoupons is bound to the container_ClaroFnas id.
    target.llyPromotionsCoupons = Utils.findRequiredViewAsType(source, R.id.container_ClaroFnas, "field 'llyPromotionsCoupons'", LinearLayout.class);
    target.tv_title_clarofans = Utils.findRequiredViewAsType(source, R.id.tv_title_clarofans, "field 'tv_title_clarofans'", TextView.class);
    target.viewpagerBenefits = Utils.findRequiredViewAsType(source, R.id.viewpagerBenefits, "field 'viewpagerBenefits'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.llyHomePromotions = Utils.findRequiredViewAsType(source, R.id.llyHomePromotions, "field 'llyHomePromotions'", LinearLayout.class);
    target.txvPromociones = Utils.findRequiredViewAsType(source, R.id.home_tv_promociones, "field 'txvPromociones'", TextView.class);
    target.txvPromocionesDesc = Utils.findRequiredViewAsType(source, R.id.home_tv_promociones_desc, "field 'txvPromocionesDesc'", TextView.class);
    target.viewpagerPromo = Utils.findRequiredViewAsType(source, R.id.viewpagerPromo, "field 'viewpagerPromo'", ViewPager.class);
    target.circleIndicatorPromo = Utils.findRequiredViewAsType(source, R.id.circleIndicatorPromo, "field 'circleIndicatorPromo'", CircleIndicator.class);
    target.rl_homegroup = Utils.findRequiredViewAsType(source, R.id.rl_homegroup, "field 'rl_homegroup'", RelativeLayout.class);
    target.pb_clarofans = Utils.findRequiredViewAsType(source, R.id.pb_clarofans, "field 'pb_clarofans'", ProgressBar.class);
    target.homefixedpb = Utils.findRequiredViewAsType(source, R.id.homefixedpb, "field 'homefixedpb'", ProgressBar.class);
    target.homefixedlllineheader = Utils.findRequiredViewAsType(source, R.id.homefixedlllineheader, "field 'homefixedlllineheader'", LinearLayout.class);
    target.homellFixedInfo = Utils.findRequiredViewAsType(source, R.id.homellFixedInfo, "field 'homellFixedInfo'", LinearLayout.class);
    target.homeivtc = Utils.findRequiredViewAsType(source, R.id.homeivtc, "field 'homeivtc'", AppCompatImageView.class);
    target.hometvtc = Utils.findRequiredViewAsType(source, R.id.hometvtctitle, "field 'hometvtc'", TextView.class);
    // Only the detail text hometvtcdetail is clickable here; the image homeivtc and title hometvtc
    // bound just above have no listener.
    view = Utils.findRequiredView(source, R.id.hometvtcdetail, "field 'hometvtcdetail' and method 'gotoCard'");
    target.hometvtcdetail = Utils.castView(view, R.id.hometvtcdetail, "field 'hometvtcdetail'", TextView.class);
    gotoCardView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCard();
      }
    });
    target.hometvtcsubtitle = Utils.findRequiredViewAsType(source, R.id.hometvtcsubtitle, "field 'hometvtcsubtitle'", TextView.class);
    target.homerwfixeddetail = Utils.findRequiredViewAsType(source, R.id.homerwfixeddetail, "field 'homerwfixeddetail'", RecyclerView.class);
    target.lineloader = Utils.findRequiredViewAsType(source, R.id.lineloader, "field 'lineloader'", ProgressBar.class);
    // lnlTextPTR is looked up only for its click handler and is never stored in a target field, so
    // refreshView is the sole reference unbind can use.
    view = Utils.findRequiredView(source, R.id.lnlTextPTR, "method 'refresh'");
    refreshView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh();
      }
    });
    // imv_edit_ic is optional: plain findViewById returns null when the layout lacks it, and then
    // no listener is set and editIconView stays null.
    view = source.findViewById(R.id.imv_edit_ic);
    if (view != null) {
      editIconView = view;
      InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  /**
   * Clears the target's view fields first, then detaches the click listeners, so no callback can
   * reach the target after unbinding.
   */
  @Override
  public void unbind() {
    FHomeFixedVC target = this.target;
    // A second call finds target already null and throws, so callers must pair each binding with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so even a partly failed unbind counts as done.
    this.target = null;

    // Uses the local copy of target, because the field was nulled just above.
    target.home_vw_main = null;
    target.profileImage = null;
    target.home_tv_nombre = null;
    target.txvPerfil = null;
    target.hometvdescription = null;
    target.homespinertitle = null;
    target.homespineroption = null;
    target.fmovil_iv_arrow = null;
    target.homecvselectnewservice = null;
    target.hometvpostitle = null;
    target.hometvpossubtitle = null;
    target.homellticket = null;
    target.homerlpos = null;
    target.hometvposdebts = null;
    target.homeivposdebts = null;
    target.home_bt_pagar = null;
    target.home_tv_cantidad = null;
    target.home_iv_cantidad = null;
    target.ll_error = null;
    target.ll_content = null;
    target.txvTotal = null;
    target.tv_error = null;
    target.txtPtrTitle = null;
    target.txtPtrUpdate = null;
    target.llyPromotionsCoupons = null;
    target.tv_title_clarofans = null;
    target.viewpagerBenefits = null;
    target.circleIndicator = null;
    target.llyHomePromotions = null;
    target.txvPromociones = null;
    target.txvPromocionesDesc = null;
    target.viewpagerPromo = null;
    target.circleIndicatorPromo = null;
    target.rl_homegroup = null;
    target.pb_clarofans = null;
    target.homefixedpb = null;
    target.homefixedlllineheader = null;
    target.homellFixedInfo = null;
    target.homeivtc = null;
    target.hometvtc = null;
    target.hometvtcdetail = null;
    target.hometvtcsubtitle = null;
    target.homerwfixeddetail = null;
    target.lineloader = null;

    // Setting a null listener detaches each handler, so taps after unbind no longer reach the
    // target's methods.
    InstrumentationCallbacks.setOnClickListenerCalled(txvPerfilView, null);
    txvPerfilView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(selectNewServiceView, null);
    selectNewServiceView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(seeAllDebtsView, null);
    seeAllDebtsView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(payView, null);
    payView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(gotoCardView, null);
    gotoCardView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(refreshView, null);
    refreshView = null;
    // Guarded because editIconView is only set when imv_edit_ic existed in the layout.
    if (editIconView != null) {
      InstrumentationCallbacks.setOnClickListenerCalled(editIconView, null);
      editIconView = null;
    }
  }
}
