/*
 * Renders the home screen for the signed-in user: a greeting, the selected mobile service with its
 * prepaid or postpaid details, the total debt across lines, consumption cards, remaining-days
 * digits, and promotion and benefit pagers. Data is read from the local database through
 * asynchronous callbacks. When rows are missing, the fragment asks the host HomeVC activity to run
 * a remote operation; the activity then notifies the shared HomeObservable, and update() resumes
 * the flow by reading the fresh rows. The field service holds the line on screen and nearly every
 * step reads it, so setFragmentView or the selection dialog must set it before bill or consumption
 * callbacks arrive, and its ID is persisted under "idServicioResumen" so a reload restores the
 * same line.
 */
package com.pelsarel.app.home.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.pelsarel.app.cards.view.activity.ChangePlanVCKT;
import com.pelsarel.app.cards.view.adapter.AdapterRecyclerViewResumenHome;
import com.pelsarel.app.cards.view.adapter.CustomAdapterMobileDetailKT;
import com.pelsarel.app.cards.view.adapter.CustomAdapterMobileDetailV2KT;
import com.pelsarel.app.database.DatabaseHelper;
import com.pelsarel.app.database.model.User;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedAccount;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedService;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedSubServices;
import com.pelsarel.app.database.room.interfaces.TaskResultCountServicesInterfaces;
import com.pelsarel.app.home.R;
import com.pelsarel.app.home.R2;
import com.pelsarel.app.home.view.activity.HomeVC;
import com.pelsarel.app.home.view.adapter.BenefitsAdapter;
import com.pelsarel.app.home.view.adapter.PromoAdapter;
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey;
import com.pelsarel.app.utils.commons.AnalyticsAdobe;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.UserPreferences;
import com.pelsarel.app.utils.commons.asyncTask.DeserializeAsync;
import com.pelsarel.app.utils.commons.callbacks.DeserializeCallback;
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.SubServicesItem;
import com.pelsarel.app.utils.domain.modelo.benefits.CouponsBenefitsAndPromotions;
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveBenefitAndPromotionResponse;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedAccountORM;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;
import com.pelsarel.app.utils.model.UserDTO;
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;
import com.pelsarel.app.utils.model.configuracion.PromoByProfile;
import com.pelsarel.app.utils.model.configuracion.PromosItem;
import com.pelsarel.app.utils.view.interfaces.ListenerCards;
import com.pelsarel.app.utils.view.observers.HomeObservable;
import com.pelsarel.app.utils.view.observers.ObserverDTO;
import com.pelsarel.app.utils.view.widget.CenterZoomLayoutManager;
import com.pelsarel.app.utils.view.widget.NativeDialogSpinner;
import com.pelsarel.app.utils.view.widget.UpdateAlertBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import javax.net.ssl.HttpsURLConnection;

import me.relex.circleindicator.CircleIndicator;
import me.relex.circleindicator.CircleIndicator2;

/**
 * Observes HomeObservable to learn when remote operations finish, and implements the spinner
 * dialog's UpdateListener so a line picked in selectNewService comes back through
 * UpdateFragmentInfo.
 */
public class FHomePPVC extends Fragment implements Observer, NativeDialogSpinner.UpdateListener{
    /**
     * Every bound view below stays null until ButterKnife.bind runs in onCreateView, so no method
     * that touches them may run before the view is created. The R2 ids are used because annotation
     * values must be compile-time constants in a library module.
     */
    @BindView(R2.id.home_tv_nombre)             TextView home_tv_nombre;
    @BindView(R2.id.home_bt_pagar)              Button home_bt_pagar;
    @BindView(R2.id.home_tv_cantidad)           TextView home_tv_cantidad;
    @BindView(R2.id.home_iv_cantidad)           ImageView home_iv_cantidad;
    @BindView(R2.id.txvPerfil)                  TextView txvPerfil;
    @BindView(R2.id.txvPromociones)             TextView txvPromociones;
    @BindView(R2.id.tv_title_clarofans)          TextView tv_title_clarofans;
    @BindView(R2.id.txvPromocionesDesc)         TextView txvPromocionesDesc;
    @BindView(R2.id.txvTotal)                   TextView txvTotal;
    @BindView(R2.id.homebttopup)                TextView homebttopup;
    @BindView(R2.id.hometvdescription)          TextView hometvdescription;
    @BindView(R2.id.hometvconsumptiontitle)     TextView hometvconsumptiontitle;
    @BindView(R2.id.hometvbalances)             TextView hometvbalances;
    @BindView(R2.id.hometvpostitle)             TextView hometvpostitle;
    @BindView(R2.id.hometvpossubtitle)          TextView hometvpossubtitle;
    @BindView(R2.id.hometvpremoraactions)       TextView hometvpremoraactions;
    @BindView(R2.id.hometvupdateplan)           TextView hometvupdateplan;
    @BindView(R2.id.txtPtrTitle)                TextView txtPtrTitle;
    @BindView(R2.id.txtPtrUpdate)               TextView txtPtrUpdate;
    @BindView(R2.id.hometvRemainingDaystitle)   TextView hometvRemainingDaystitle;
    @BindView(R2.id.homell_consumption)         LinearLayout homellconsumption;
    @BindView(R2.id.llyPromotionsCoupons)       LinearLayout llyPromotionsCoupons;
    @BindView(R2.id.consumptionRView)           RecyclerView consumptionRView;
    @BindView(R2.id.viewpagerBenefits)          ViewPager viewpagerBenefits;
    @BindView(R2.id.homell_RemainingDays)       LinearLayout homellRemainingDays;
    @BindView(R2.id.ll_error)                   LinearLayout ll_error;
    @BindView(R2.id.ll_content)                 LinearLayout ll_content;
    @BindView(R2.id.tv_error)                   TextView tv_error;
    @BindView(R2.id.home_rl_updateplan)         RelativeLayout homerlupdateplan;
    @BindView(R2.id.home_rl_poscontainer)       RelativeLayout homerlpos;
    @BindView(R2.id.homell_pospaidinfo)         LinearLayout homellPospaidInfo;
    @BindView(R2.id.homell_prepaidinfo)         LinearLayout homellPrepaidInfo;
    @BindView(R2.id.home_rv_wholedetail)        RecyclerView homerwfixeddetail;
    @BindView(R2.id.home_tv_posdebts)           TextView hometvposdebts;
    @BindView(R2.id.home_iv_posdebts)           AppCompatImageView homeivposdebts;
    @BindView(R2.id.home_vw_main)               NestedScrollView home_vw_main;
    @BindView(R2.id.home_rl_balances)           RelativeLayout homerlbalances;
    @BindView(R2.id.llyHomePromotions)          LinearLayout llyHomePromotions;
    @BindView(R2.id.homecvselectnewservice)     CardView homecvselectnewservice;
    @BindView(R2.id.spinneroption)              TextView homespineroption;
    @BindView(R2.id.home_rl_group)              RelativeLayout rl_homegroup;
    @BindView(R2.id.fmovil_iv_arrow)            ImageView fmovil_iv_arrow;
    @BindView(R2.id.spinnertitle)               TextView homespinertitle;
    @BindView(R2.id.imv_days_rem_N1)            ImageView imvDaysRemN1;
    @BindView(R2.id.imv_days_rem_N2)            ImageView imvDaysRemN2;
    @BindView(R2.id.profile_image)              CircleImageView profileImage;
    @BindView(R2.id.pb_billdetails)             ProgressBar pb_billdetails;
    @BindView(R2.id.pb_consumption)             ProgressBar progressBarConsumption;
    @BindView(R2.id.pb_clarofans)                ProgressBar pb_clarofans;
    @BindView(R2.id.lineloader)                 ProgressBar lineloader;
    @BindView(R2.id.circle_indicator)            CircleIndicator circleIndicator;
    @BindView(R2.id.circleIndicator_RCDI)            CircleIndicator2 circleIndicator2RCDI;
    @BindView(R2.id.circleIndicatorPromo)       CircleIndicator circleIndicatorPromo;
    @BindView(R2.id.viewpagerPromo)             ViewPager viewpagerPromo;

    /**
     * Concatenation of the business-line codes of all associated accounts, rebuilt on each
     * drawBanners callback and matched against the promo profile rules.
     */
    private String LOBConcatenados = "";

    /**
     * Root of the inflated layout; cleared in onDestroyView so the retained fragment does not hold
     * the old view tree.
     */
    private View view;
    private UserPreferences userPreferences;
    private UserDTO userDTO;
    /**
     * Null when the system recreates the fragment through the no-argument constructor, which is
     * why onDestroy checks it before unregistering.
     */
    private HomeObservable homeObservable;
    private QualtricsSurvey survey;

    /**
     * Recreated on each setLastUpdateTime call, so it never keeps a stale locale.
     */
    private DateFormat lastUpdateFormat;
    private List<AssociatedServiceORM> servicesList;
    /**
     * Index of the displayed line within the list the selection dialog was built from; used to
     * preselect the dialog and, with no saved service ID, to choose the default line.
     */
    private int spinnerPositionServices;
    /**
     * service is the line on screen and is replaced by the database copy after each bill refresh;
     * associatedServicesBenefit is the line the benefits request was made for.
     */
    private AssociatedServiceORM service, associatedServicesBenefit;
    private AdapterRecyclerViewResumenHome adapterSummaryHome;
    /**
     * Reused across loop iterations in drawBanners; each promo profile rule is compiled into it in
     * turn.
     */
    private Pattern pattern;
    /**
     * Handed to the consumption card adapters; stays null if the host activity does not implement
     * ListenerCards.
     */
    private ListenerCards listener;

    /**
     * Set in onAttach and used to load the stored user info in onCreateView.
     */
    private Activity mActivity;

    /**
     * Needed by the framework to re-instantiate the fragment; such an instance is not registered
     * with any observable.
     */
    public FHomePPVC(){
    }

    /**
     * Registers this fragment as an observer at construction time, so update() can fire even
     * before the view exists. setRetainInstance in onCreate keeps this same registered instance
     * across configuration changes.
     */
    @SuppressLint("ValidFragment")
    public FHomePPVC(HomeObservable homeObservable) {
        this.homeObservable = homeObservable;
        homeObservable.addObserver(this);
    }

    public static FHomePPVC newInstance(HomeObservable homeObservable) {
        return new FHomePPVC(homeObservable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Resets the selected line to the first entry each time a new fragment instance is
        // created.
        spinnerPositionServices = 0;
        super.onCreate(savedInstanceState);
        // Retains the instance across configuration changes, so the fields and the observer
        // registration survive rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Binding must happen right after inflation because every following call writes to bound
        // views.
        view = inflater.inflate(R.layout.layout_home_nuevo, container, false);
        ButterKnife.bind(this, view);
        setTextTranslate();
        // Stored for the update-available check in initHomePPVC.
        userPreferences = Tools.getUserPreferences();
        ((HomeVC)getActivity()).setProfileImageNavigationDrawer();
        setFileAlias();
        setProfileImage();
        // Creates the summary adapter before any database callback can deliver summary rows to
        // setSummaryHomeData.
        setAdapterSummaryInit();
        userDTO = DatabaseHelper.loadUserInfo(mActivity);
        // Sets the promotions section's initial visibility from the home module configuration;
        // drawBanners may later show it when a profile rule matches.
        validFlags();

        // The static configuration on HomeVC may not be loaded yet; in that case it is
        // deserialized in the background from the stored "objeto_configuracion" object, and
        // initHomePPVC runs only once it is available.
        if (HomeVC.generalConfiguration != null){
            initHomePPVC();
        }else {
            new DeserializeAsync(getActivity(), "objeto_configuracion", new DeserializeCallback() {
                @Override
                public void onResponse(Object objetobuilt) {
                    // Publishes the loaded configuration on HomeVC so other screens and later
                    // calls find it without deserializing again.
                    HomeVC.generalConfiguration = (GeneralConfiguration) objetobuilt;
                    initHomePPVC();
                }

                @Override
                public void onFail(String exception) {
                    // Without a configuration the screen cannot be built, so a generic error is
                    // shown and the alert finishes the activity.
                    Tools.msjInfoAlertFinishActivity(getActivity(), Tools.lstTextTranslate.get("genericError"), true);
                }
            }).execute();
        }
        return view;
    }

    /**
     * Requires HomeVC.generalConfiguration to be set. It decides between the update alert and the
     * normal content, then always refreshes the pull-to-refresh label and the promotion and
     * benefit sections.
     */
    private void initHomePPVC(){
        if(HomeVC.generalConfiguration.getNewUpdate().isUpdateAvailable() ) {
            // A forced update always shows the alert and skips setFragmentView, so no service data
            // is loaded behind the alert.
            if (HomeVC.generalConfiguration.getNewUpdate().isForcedUpdate() ){
                UpdateAlertBuilder.getInstance(getActivity()).execute();
            } else {
                // An optional update shows the alert only when Tools.validateCache returns true
                // for the value 3; otherwise the screen loads normally.
                if (Tools.validateCache(userPreferences, getActivity(), 3)){
                    UpdateAlertBuilder.getInstance(getActivity()).execute();
                }else{
                    setFragmentView();
                } }
        } else {
            setFragmentView();
        }
        // Runs whether or not the update alert was shown, so the last-refresh label is always
        // filled in.
        onRefreshInfo();

        if (GeneralConfigurationAC.loadConfigurationHomeModule().isEnablePromotionsSection())
        {
            drawBanners();
        }

        // When benefits are disabled, both the coupons section and its progress bar are hidden.
        if (GeneralConfigurationAC.loadConfigurationHomeModule().isEnableBenefitsButtons()) {
            initBenefitsBanner();
        } else {
            showClaroFansInfo(false, false);
        }
    }

    /*
     * setting the text at visual components
     */
    private void setComponents(AssociatedServiceORM sItem) {
        // Starts with every service-specific section hidden and the bill progress bar showing; the
        // branches below reveal only what applies to this line.
        homerlupdateplan.setVisibility(View.GONE);
        homellPospaidInfo.setVisibility(View.GONE);
        homellPrepaidInfo.setVisibility(View.GONE);
        homellconsumption.setVisibility(View.GONE);
        homellRemainingDays.setVisibility(View.GONE);
        pb_clarofans.setVisibility(View.GONE);
        pb_billdetails.setVisibility(View.VISIBLE);

        // Business line "2" shows the prepaid header and hides the bill progress bar, while any
        // other value shows the postpaid header and the change-plan row. Balances are shown only
        // for lines "2" and "3".
        if (sItem.getLinea_Negocio().equals("2") || sItem.getLinea_Negocio().equals("3")){
            homerlbalances.setVisibility(View.VISIBLE);
        }else{
            homerlbalances.setVisibility(View.GONE);
        }
        progressBarConsumption.setVisibility(View.VISIBLE);
        homespineroption.setText(sItem.getId_Servicio());
        // A null formatted total means bill details were never fetched for this line. The else
        // branch asks the activity for all bill details, and update() then calls setFragmentView,
        // which reruns this method with the stored data.
        if (sItem.getTotal_Formato() != null){
            if (sItem.getLinea_Negocio().equals("2")){
                homespinertitle.setText(Tools.lstTextTranslate.get("prepaidgenerales") + ":");
                homellPospaidInfo.setVisibility(View.GONE);
                homellPrepaidInfo.setVisibility(View.VISIBLE);
                pb_billdetails.setVisibility(View.GONE);
                // Here the total is already known, so validateBillDetails goes straight to
                // setPosPaidInfo.
                validateBillDetails();
            }else{
                homerlupdateplan.setVisibility(View.VISIBLE);
                homespinertitle.setText(Tools.lstTextTranslate.get("postpaid") + ":");
                validateBillDetails();}
            // Counts the consumption rows stored for this account and service. Zero makes the
            // activity fetch them remotely; update() then displays them when the fetch completes.
            // Any other count reads the stored sub-services directly.
            DatabaseHelper.getInstance(getActivity()).getRCDIState(getActivity(), sItem.getId_Cuenta(),
                    sItem.getId_Servicio(),
                    new TaskResultCountServicesInterfaces() {
                @Override
                public void onResultCountData(Integer result) {
                    // A null count leaves the consumption progress bar visible and requests
                    // nothing.
                    if (result != null) {
                        if (result == 0) {
                            // The callback can arrive after the fragment has been detached, and
                            // the remote request needs the host activity.
                            if (getActivity() != null) {
                                if (GeneralConfigurationAC.loadConfigurationCardsModule() != null) {
                                    // Only the first mobile card rule decides between the
                                    // usage-consumption and consumption-detail operations; the
                                    // same rule drives the matching reader below and the adapter
                                    // choice in initCRecyclerView.
                                    if (GeneralConfigurationAC.loadConfigurationCardsModule().getMobileCardRules().get(0).isEnableUsageConsumptions()) {
                                        ((HomeVC) getActivity()).executeServices(Operations.GetUsageConsumptions, sItem);
                                    } else {
                                        ((HomeVC) getActivity()).executeServices(Operations.RetrieveConsumptionDetailInformation, sItem);
                                    }
                                } else {
                                    // missing configuration: restart the app
                                    Tools.RestartAllApp(getActivity());
                                }
                            }
                        } else {
                            if (GeneralConfigurationAC.loadConfigurationCardsModule() != null) {
                                if (GeneralConfigurationAC.loadConfigurationCardsModule().getMobileCardRules().get(0).isEnableUsageConsumptions()) {
                                    getLineUsageConsumption();
                                } else {
                                    getLineConsumption();
                                }
                            } else {
                                // missing configuration: restart the app
                                Tools.RestartAllApp(getActivity());
                            }
                        }
                    }
                }
            });
            // Persists the shown line so setFragmentView picks it again after a refresh or
            // recreation.
            Tools.getUserPreferences().setConfiguration("idServicioResumen",sItem.getId_Servicio());
        }else {
            ((HomeVC)getActivity()).executeServices(Operations.RetrieveAllBillDetails, sItem);
        }

    }

    /**
     * Installs an empty summary adapter once; setSummaryHomeData later replaces its contents
     * instead of creating a new adapter, so the RecyclerView keeps one adapter for the fragment's
     * life.
     */
    private void setAdapterSummaryInit() {
        if(getActivity() != null) {
            adapterSummaryHome = new AdapterRecyclerViewResumenHome(new ArrayList<Object>(), getActivity());
            homerwfixeddetail.setLayoutManager(new LinearLayoutManager(getActivity()));
            homerwfixeddetail.setAdapter(adapterSummaryHome);
        }
    }

    /**
     * Loads the per-account summary rows for the user's country; a null result hides the debt
     * container.
     */
    private void setSummaryHomeList() {
        DatabaseHelper.getInstance(getActivity()).getSummaryServicesForHome(getActivity(),Tools.getUserPreferences().getCountry(), result -> {
            if (result!= null)
            {
                setSummaryHomeData(result);
            } else {
                homerlpos.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Clears the adapter before adding, so repeated bill refreshes do not append duplicate rows.
     * It then loads all summary services to compute the total shown above the pay button.
     */
    private void setSummaryHomeData(List<Object> homeObjects) {
        adapterSummaryHome.clearListSummaryHome();
        adapterSummaryHome.update(homeObjects);
        DatabaseHelper.getInstance(getActivity()).getSummaryServices(getActivity(), new TaskAssociatedServices() {
            @Override
            public void onSuccess(List<AssociatedServiceORM> listAssociatedServiceORM) {
                //suma total de deuda
                setSumInSummaryFromLines(listAssociatedServiceORM);
            }
            @Override
            public void onError(String error) {
                // Without lines the total cannot be computed, so the amount text says no
                // information and the paid icon is hidden.
                home_tv_cantidad.setText(Tools.lstTextTranslate.get("noInformation"));
                home_iv_cantidad.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sums the debt with Tools.getTotalSummaryHome. A positive total is rounded half-up to two
     * decimals and prefixed with the currency of the displayed service: 12.345 becomes "12.35"
     * before number formatting. Zero shows the no-payment text with its icon; a negative total
     * shows no information. The pay button is enabled only for a positive total.
     */
    private void setSumInSummaryFromLines(List<AssociatedServiceORM> associatedServiceORMS) {
        BigDecimal totalResultBD = Tools.getTotalSummaryHome(associatedServiceORMS);
        if (totalResultBD.floatValue() >0.0F) {
            home_tv_cantidad.setText(Tools.getCurrencyType(service.getCurrency(),getActivity()).concat(Tools.numberFormat(getActivity().getApplicationContext(), totalResultBD.setScale(2, BigDecimal.ROUND_HALF_UP).toString())));
            home_iv_cantidad.setVisibility(View.GONE);
            home_bt_pagar.setClickable(true);
            home_bt_pagar.setEnabled(true);
            home_bt_pagar.setBackgroundColor(getResources().getColor(R.color.redColor));
        } else {
            home_bt_pagar.setClickable(false);
            home_bt_pagar.setEnabled(false);
            home_bt_pagar.setBackgroundColor(Color.GRAY);
            if (totalResultBD.floatValue()==0.0F) {
                home_tv_cantidad.setText(Tools.lstTextTranslate.get("noPayment"));
                home_iv_cantidad.setVisibility(View.VISIBLE);
            } else {
                home_tv_cantidad.setText(Tools.lstTextTranslate.get("noInformation"));
                home_iv_cantidad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collapses the debt list only when it is open, restoring the show label and the down arrow;
     * used when another line is picked so the list starts closed.
     */
    private void hideSummaryHomeView() {
        if ( homerwfixeddetail.getVisibility()==View.VISIBLE){
            // Clears the image resource because the arrow is drawn as the background, so the
            // foreground must stay empty.
            homeivposdebts.setImageResource(0);
        homerwfixeddetail.setVisibility(View.GONE);
        hometvposdebts.setText(Tools.lstTextTranslate.get("showDebtsBtn"));
        homeivposdebts.setBackgroundResource(R.drawable.arrow_down);}
    }

    /**
     * Opens the change-plan screen with the displayed line passed as "service_object".
     */
    @OnClick(R2.id.home_rl_updateplan)
    public void updatePlan(){
        Intent i = new Intent(getActivity(), ChangePlanVCKT.class);
        i.putExtra("service_object", service);
        startActivity(i);
    }

    /**
     * Toggles the debt list: opens it with the hide label and an up arrow, or closes it with the
     * show label and a down arrow.
     */
    @OnClick(R2.id.home_rl_poscontainer) public void seeAllDebts(){
        if (homerwfixeddetail.getVisibility()!=View.VISIBLE){
        homeivposdebts.setImageResource(0);
        homerwfixeddetail.setVisibility(View.VISIBLE);
        hometvposdebts.setText(Tools.lstTextTranslate.get("hideDebtsBtn"));
        homeivposdebts.setBackgroundResource(R.drawable.arrow_up);
        }else {
            homeivposdebts.setImageResource(0);
            homerwfixeddetail.setVisibility(View.GONE);
            hometvposdebts.setText(Tools.lstTextTranslate.get("showDebtsBtn"));
            homeivposdebts.setBackgroundResource(R.drawable.arrow_down);
        }
    }

    /**
     * Records the balances tap, stores the "knowplan0" marker for the next screen, and switches to
     * the tab of the displayed line's group. Nothing is redirected before a line is loaded.
     */
    @OnClick(R2.id.home_rl_balances) public void seeBalances(){
        AnalyticsAdobe.getInstance(getActivity()).getActionHomeSaldos();
        if (getActivity()!=null) {
            Tools.getUserPreferences().setConfiguration("FHomeVC","knowplan0");
            if(service!=null) {
                ((HomeVC) getActivity()).redirectTab(Tools.getGroupName(service.getTipo_Servicio(), 0));
            }
        }

    }

    //RECARGA
    @OnClick(R2.id.homebttopup)
    public void topUpRefill() {
        // Guarded because the host is cast to HomeVC to open the top-up web view.
        if (getActivity() != null) {
            AnalyticsAdobe.getInstance(getActivity()).getActionHomeRecargar();
            ((HomeVC) getActivity()).recargaWebView();
        }
    }

    //PAGO
    @OnClick(R2.id.home_bt_pagar)
    public void paid() {
        if (getActivity() != null) {
            AnalyticsAdobe.getInstance(getActivity()).getActionHomePagarFactura();
            ((HomeVC) getActivity()).pagoWebView();
        }
    }

    //PULL REFRESH
    @OnClick(R2.id.swipeList)
    public void refresh() {
        // Delegates the pull-to-refresh to the host activity; the fragment learns about the
        // results through update().
        if (getActivity() != null) {
            ((HomeVC) getActivity()).onRefresh();
        }
    }

    //SELECT ANOTHER SERVICE
    @OnClick({ R2.id.homecvselectnewservice })
    public void selectNewService() {
        // Disables the card until the database answers, so repeated taps cannot open several
        // dialogs; both callbacks re-enable it.
        homecvselectnewservice.setClickable(false);
        DatabaseHelper.getInstance(getActivity()).serviciosSinTodoClaro(1,getActivity(), new TaskAssociatedServices() {
            @Override
            public void onSuccess(List<AssociatedServiceORM> services) {
                if (servicesList != null) {
                    servicesList.clear();
                } else {
                    servicesList = new ArrayList<>();
                }

                // A null result keeps an empty list. The dialog opens only when there are at least
                // two lines; with one line there is nothing to choose.
                if (services != null ) {
                    servicesList = services;
                    if (services.size() > 1) {
                        // The dialog calls UpdateFragmentInfo with the chosen service and its
                        // index; spinnerPositionServices preselects the current line.
                        NativeDialogSpinner ndp = new NativeDialogSpinner(getActivity(), Tools.lstTextTranslate.get("mobile"), FHomePPVC.this::UpdateFragmentInfo);
                        ndp.setAssociatedServiceORM(services, spinnerPositionServices);
                        ndp.show();
                    }
                }
                homecvselectnewservice.setClickable(true);
            }

            @Override
            public void onError(String error) {
                homecvselectnewservice.setClickable(true);
            }
        });
    }

    /**
     * Receives the line chosen in the dialog. It immediately hides the previous line's sections
     * and shows the progress bars, then after 600 ms stores the index, makes the choice the
     * displayed service, persists its ID and rebuilds the sections through setComponents.
     */
    @Override
    public void UpdateFragmentInfo(Object obj, int pos) {
        homerlupdateplan.setVisibility(View.GONE);
        homellPospaidInfo.setVisibility(View.GONE);
        homellPrepaidInfo.setVisibility(View.GONE);
        homellconsumption.setVisibility(View.GONE);
        homellRemainingDays.setVisibility(View.GONE);
        pb_clarofans.setVisibility(View.VISIBLE);
        homerlbalances.setVisibility(View.GONE);
        progressBarConsumption.setVisibility(View.VISIBLE);
        // Closes the debt list so it does not show the previous line's content.
        hideSummaryHomeView();
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                AnalyticsAdobe.getInstance(getActivity()).getActionHomeSeleccionaLinea();
                spinnerPositionServices = pos;
                service = (AssociatedServiceORM) obj;
                Tools.getUserPreferences().setConfiguration("idServicioResumen",service.getId_Servicio());
                setComponents(service);
            }
        }, 600); // after 600 milliseconds, the task will be active.

    }

    /**
     * Shows the prepaid box for business line "2". Any other line shows the postpaid box and
     * reloads the debt summary. Both paths hide the bill progress bar.
     */
    private void setPosPaidInfo(){
        if(service.getLinea_Negocio().equals("2")) {
            homellPospaidInfo.setVisibility(View.GONE);
            homellPrepaidInfo.setVisibility(View.VISIBLE);
        }else{
            homellPospaidInfo.setVisibility(View.VISIBLE);
            setSummaryHomeList();
        }
        pb_billdetails.setVisibility(View.GONE);
    }

    /**
     * After a smart pull-to-refresh the flag is cleared and the label is stamped with the current
     * time; otherwise the stored time is shown.
     */
    public void onRefreshInfo() {
        if (Tools.getUserPreferences().getStateSmartPullToRefresh()) {
            Tools.getUserPreferences().setStateSmartPullToRefresh(false);
            setLastUpdateTime(new Date());
        } else {
            setTextSharePreferencesPTR();
        }
    }

    public void setLastUpdateTime(Date date) {
        if (date != null){
            // The pattern gives a two-digit day, an unpadded month, a four-digit year, then the
            // time on a 24-hour clock.
            lastUpdateFormat = new SimpleDateFormat("dd/M/yyyy. HH:mm",Locale.getDefault());
            // Stores the formatted time and sets "PTRDone", so later screens show this stored
            // value instead of stamping a new one.
            Tools.getUserPreferences().setConfiguration("PTRLastDate",lastUpdateFormat.format(date));
            txtPtrUpdate.setText(Tools.lstTextTranslate.get("swipePullToRefreshDate") + lastUpdateFormat.format(date));
            Tools.getUserPreferences().persistBoolForKey("PTRDone",true);
        }
    }

    public void setTextSharePreferencesPTR(){
        // On the first run no time has been stored, so the current time is stamped; afterwards the
        // stored "PTRLastDate" is shown unchanged.
        if (!Tools.getUserPreferences().getBooleanForKey("PTRDone",false)) {
            setLastUpdateTime(new Date());
        }else{
            if (Tools.getUserPreferences() != null) {
                txtPtrUpdate.setText(Tools.lstTextTranslate.get("swipePullToRefreshDate") + Tools.getUserPreferences().getConfiguration("PTRLastDate", ""));
            }
        }
    }

    /**
     * Loads all associated lines and picks the one to display. It runs only while attached,
     * because the callbacks write to views and use the activity. A null or empty list leaves the
     * screen unchanged.
     */
    public void setFragmentView () {
        if (isAdded()){
            survey = QualtricsSurvey.getInstance(getActivity());
            // Starts the survey check whenever the main content is loaded.
            survey.startValidation();
            DatabaseHelper.getInstance(getActivity()).serviciosSinTodoClaro(1,getActivity(), new TaskAssociatedServices() {
                @Override
                public void onSuccess(List<AssociatedServiceORM> list) {
                    // Without services there is none to show.
                    if (list != null && !list.isEmpty()) {
                        // With a single line there is nothing to switch to and no multi-line debt
                        // list, so the arrow and the debt container are hidden.
                        if (list.size() == 1) {
                            fmovil_iv_arrow.setVisibility(View.GONE);
                            homerlpos.setVisibility(View.GONE);
                        } else {
                            fmovil_iv_arrow.setVisibility(View.VISIBLE);
                            homerlpos.setVisibility(View.VISIBLE);
                        }

                        // A saved service ID takes precedence: the line with that ID and its index
                        // are selected and rendered. If no line matches, nothing is rendered.
                        String servicioResumen = Tools.getUserPreferences().getConfiguration("idServicioResumen", "");
                        if (!servicioResumen.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getId_Servicio().equals(servicioResumen)) {
                                    service = list.get(i);
                                    spinnerPositionServices = i;
                                    setComponents(service);
                                }
                            }
                        } else {
                            // Without a saved ID, the remembered index chooses the line; the list
                            // is kept so the index refers to it.
                            servicesList = list;
                            service = servicesList.get(spinnerPositionServices);
                            setComponents(service);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    /**
     * Shows the benefits progress bar, then asks the activity for the highlighted benefits of one
     * associated line. The result arrives in update() and is rendered by populatePagerBenefits.
     * When no line exists, the progress bar stays until another call hides it.
     */
    private void initBenefitsBanner() {
        if (isAdded()) {
            DatabaseHelper.getInstance(getActivity()).getOneAssociatedService(getActivity(), new TaskAssociatedService() {
                        @Override
                        public void onSucces(AssociatedServiceORM associatedServiceORM) {
                                associatedServicesBenefit = associatedServiceORM;
                            if (associatedServicesBenefit != null) {
                                showClaroFansInfo(false, true);
                                ((HomeVC) getActivity()).executeServices(Operations.RetrieveBenefitAndPromotionHighlight, associatedServiceORM);
                            }
                        }
                        @Override
                        public void onError(String error) {
                            // A database error hides both the coupons section and its progress
                            // bar.
                            showClaroFansInfo(false, false);
                        }
                    });
        }
    }

    /**
     * Builds the greeting. A file named after the profile ID in the external cache directory may
     * hold an alias. A non-empty alias is shown only when the user has a stored name; otherwise
     * the name is used, and a missing name gives an empty greeting name.
     */
    public void setFileAlias(){
        File storageDir = null;
        // The check passes on any device with API level 8 or newer; below that the directory stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
            storageDir = getActivity().getExternalCacheDir();
        }
        String mProfileName= User.getInstance(getActivity()).getUserProfileID();
        if(Tools.verificationFileAlias(storageDir, mProfileName)){
            File archivo = new File(storageDir, mProfileName +".txt");
            String aliasName =  Tools.readAliasValidation(archivo);
            if(aliasName.isEmpty()){
                home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + User.getInstance(getActivity()).getNombre() + "!"));
            }else{
                String variableNombre = User.getInstance(getActivity()).getNombre()!= null ? aliasName : "";
                home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + variableNombre + "!"));
            }
        }else {
            String variableNombre = User.getInstance(getActivity()).getNombre() != null ? User.getInstance(getActivity()).getNombre() : "";
            home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + variableNombre + "!"));
        }
    }

    /**
     * Loads the profile picture into the round image view using the profile ID.
     */
    public void setProfileImage(){
        Tools.setUserProfileImage(getActivity(), profileImage,
                User.getInstance(getActivity()).getUserProfileID());
    }

    @OnClick({ R2.id.txvPerfil,R2.id.imv_edit_ic})
    @Optional
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.txvPerfil || id == R.id.imv_edit_ic) {
            AnalyticsAdobe.getInstance(getActivity()).getActionHomeEditar();
            ((HomeVC) Objects.requireNonNull(getActivity())).perfilFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows a promo pager when the user's mix of business lines matches a configured profile. Each
     * account's code is appended: codes "2", "1", "2" give "212". Each profile rule is matched as
     * a regex against the whole string, and each match replaces the pager adapter, so the last
     * matching profile's promos are shown.
     */
    private void drawBanners(){
        DatabaseHelper.getInstance(getActivity()).getAssociatedAccounts(false, getActivity(), new TaskAssociatedServices() {
            @Override
            public void onSuccess(List<AssociatedServiceORM> list) {
                // Lógica para traer lob concatenados
                LOBConcatenados = "";
                // The concatenation follows the order of the returned list, so rules must expect
                // that order.
                for (AssociatedServiceORM aso: list) {
                    LOBConcatenados += aso.getLinea_Negocio();
                }
                // With no accounts nothing is matched and the section keeps the visibility set by
                // validFlags.
                if (LOBConcatenados.length() == 0) {
                    Log.i("********************* ", " LOBConcatenados == 0 *********************");
                }
                else {
                    // Lógica para traer banner

                    List<PromoByProfile> promoByProfile = HomeVC.generalConfiguration.getHomePromo().getPromoByProfile();
                    for (int i = 0; i < promoByProfile.size(); i++) {
                        try
                        {
                            // A rule that is not a valid regex throws PatternSyntaxException; it
                            // is caught per rule, so the remaining profiles are still tried.
                            pattern = Pattern.compile(promoByProfile.get(i).getPromoProfileRule());
                            if (pattern.matcher(LOBConcatenados).matches()) {
                                llyHomePromotions.setVisibility(View.VISIBLE);
                                List<PromosItem> promosList = HomeVC.generalConfiguration.getHomePromo().getPromoByProfile().get(i).getPromos();
                                // The child fragment manager requires the fragment to be attached
                                // when this callback arrives.
                                if (isAdded()) {
                                    viewpagerPromo.setAdapter(new PromoAdapter(getChildFragmentManager(), promosList));
                                    circleIndicatorPromo.setViewPager(viewpagerPromo);
                                }
                            }
                        }
                        catch(PatternSyntaxException ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Fills every static label from the translation map. Runs right after binding and before any
     * data arrives, so the amount starts with the no-payment text until the summary callback
     * replaces it.
     */
    public void setTextTranslate(){
        hometvdescription.setText(Tools.lstTextTranslate.get("summaryMovilLbl"));
        hometvconsumptiontitle.setText(Tools.lstTextTranslate.get("consuptionTitle"));
        hometvbalances.setText(Tools.lstTextTranslate.get("consuptionSubTitle"));
        hometvposdebts.setText(Tools.lstTextTranslate.get("showDebtsBtn"));
        hometvpostitle.setText(Tools.lstTextTranslate.get("accountsClarolbl"));
        hometvpossubtitle.setText(Tools.lstTextTranslate.get("serviceToPayDescription"));
        hometvpremoraactions.setText(Tools.lstTextTranslate.get("moreActionsLbl"));
        txtPtrTitle.setText(Tools.lstTextTranslate.get("refreshBtnTitle"));
        hometvupdateplan.setText(Tools.lstTextTranslate.get("mobileChangePlan"));
        homebttopup.setText(Tools.lstTextTranslate.get("topUpBtn"));
        txvPerfil.setText(Tools.lstTextTranslate.get("title"));
        txvTotal.setText(Tools.lstTextTranslate.get("totalToPay"));
        home_tv_cantidad.setText(Tools.lstTextTranslate.get("noPayment"));
        home_bt_pagar.setText(Tools.lstTextTranslate.get("payBill"));
        txvPromociones.setText(Tools.lstTextTranslate.get("promo"));
        txvPromocionesDesc.setText(Tools.lstTextTranslate.get("promoDescriptions"));
        tv_title_clarofans.setText(Tools.lstTextTranslate.get("promo"));
        setTextSharePreferencesPTR();
    }

    private void validFlags(){
        boolean mostrarpromotions = GeneralConfigurationAC.loadConfigurationHomeModule().isEnablePromotionsSection();
        llyHomePromotions.setVisibility(mostrarpromotions ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the benefits pager only for a response that reports success and HTTP 200. The
     * highlight list is converted into banners, and the coupons section is shown with its progress
     * bar hidden; a null or failed response hides both.
     */
    private void populatePagerBenefits(RetrieveBenefitAndPromotionResponse response){
        if (response != null){
            if (response.isSuccessful() && response.getStatusCode() == HttpsURLConnection.HTTP_OK){
                List<CouponsBenefitsAndPromotions> bannerList;
                bannerList = Tools.getListPagerPromotionsBenefits(response.getRetrieveBenefitAndPromotionHighlightResponse().getBenefitAndPromotionHighlight(), null);
                viewpagerBenefits.setAdapter(new BenefitsAdapter(getChildFragmentManager(), bannerList));
                circleIndicator.setViewPager(viewpagerBenefits);
                showClaroFansInfo(true, false);
            } else {
                showClaroFansInfo(false, false);
            } }else {
            showClaroFansInfo(false, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; otherwise mActivity stays null.
        if (context instanceof Activity){
            mActivity=(Activity) context;
        }
        //create the listener
        try {
            listener = (ListenerCards) context;
        } catch (ClassCastException castException) {
            castException.printStackTrace();
        }
    }

    /**
     * The first flag controls the coupons section and the second the benefits progress bar; the
     * combinations used are loading (false, true), loaded (true, false) and hidden (false, false).
     */
    private void showClaroFansInfo(boolean showCoupons, boolean pb_loading) {
        llyPromotionsCoupons.setVisibility(showCoupons?View.VISIBLE:View.GONE);
        pb_clarofans.setVisibility(pb_loading?View.VISIBLE:View.GONE);
    }

    /**
     * Called after HomeVC finishes an operation; the operation in the ObserverDTO selects which
     * local data to re-read. Any exception from a branch is printed and swallowed, so a failure
     * here does not reach the notifier.
     */
    @Override
    public void update(Observable o, Object arg) {
        ObserverDTO dto = ((ObserverDTO)arg);
        try {
            switch (dto.getOperation()) {
                // All bill details were fetched, so the line list is reloaded and setComponents
                // now finds a formatted total.
                case RetrieveAllBillDetails:
                    setFragmentView();
                    break;
                case RetrieveBillDetails:
                    // Reloads the displayed line by its ID so the fresh bill fields replace the
                    // old object before the prepaid or postpaid box is shown. On error the amount
                    // shows no information and the pay button is disabled.
                    DatabaseHelper.getInstance(getActivity()).getAssociatedService(getActivity(), service.getId_Servicio(),
                            new TaskAssociatedService() {
                        @Override
                        public void onSucces(AssociatedServiceORM associatedServiceORM) {
                            service = associatedServiceORM;
                            setPosPaidInfo();
                        }
                        @Override
                        public void onError(String error) {
                            home_iv_cantidad.setVisibility(View.GONE);
                            home_tv_cantidad.setVisibility(View.VISIBLE);
                            home_tv_cantidad.setText(Tools.lstTextTranslate.get("noInformation"));
                            home_bt_pagar.setEnabled(false);
                            home_bt_pagar.setBackgroundColor(Color.GRAY);
                        }
                    });
                    break;
                case RetrieveBenefitAndPromotionHighlight:
                    if (dto.isValidState()){
                        populatePagerBenefits((RetrieveBenefitAndPromotionResponse) dto.getObject());
                    } else {
                        showClaroFansInfo(false, false);
                    }
                    break;
                // Final step of the postpaid chain: a valid cycle fetch shows the consumption
                // cards; otherwise the section and its progress bar are hidden.
                case RetrieveCycleInformation:
                    if (dto.isValidState()) {
                        if (GeneralConfigurationAC.loadConfigurationCardsModule().getMobileCardRules().get(0).isEnableUsageConsumptions()) {
                            getLineUsageConsumption();
                        } else {
                            getLineConsumption();
                        }
                    } else {
                        homellconsumption.setVisibility(View.GONE);
                        progressBarConsumption.setVisibility(View.GONE);
                    }
                    break;
                // For lines other than "2", a completed consumption fetch starts the cycle fetch,
                // and the cards are drawn only when that finishes. Prepaid lines are drawn right
                // away when the state is valid.
                case RetrieveConsumptionDetailInformation:
                case GetUsageConsumptions:
                    if (!service.getLinea_Negocio().equals("2")) {
                        ((HomeVC) getActivity()).executeServices(Operations.RetrieveCycleInformation, service);
                    } else {
                        if (dto.isValidState()) {
                            if (GeneralConfigurationAC.loadConfigurationCardsModule().getMobileCardRules().get(0).isEnableUsageConsumptions()) {
                                getLineUsageConsumption();
                            } else {
                                getLineConsumption();
                            }
                        } else {
                            homellconsumption.setVisibility(View.GONE);
                            progressBarConsumption.setVisibility(View.GONE);
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Consumption path used when usage consumptions are disabled. Sub-services are read by service
     * type and filtered by Tools.clearListForPrepaidInCero for the line's business line; an empty,
     * null or failed result hides the section. Postpaid lines also read the bill to show the
     * remaining days.
     */
    private void getLineConsumption(){

        // The remaining-days row is shown before the bill arrives for lines other than "2", and
        // hidden for line "2".
        if(service.getLinea_Negocio().equals("2")){
            homellRemainingDays.setVisibility(View.GONE);
        }else {
            homellRemainingDays.setVisibility(View.VISIBLE);
        }

        progressBarConsumption.setVisibility(View.GONE);
        homellconsumption.setVisibility(View.VISIBLE);
        DatabaseHelper.getInstance(getActivity()).getAssociatedSubServicesByServicesType(getActivity(), service.getId_Cuenta(), service.getId_Servicio(), new TaskAssociatedSubServices() {
            @Override
            public void onSucces(List<SubServicesItem> list) {
                if (list != null) {
                    List<SubServicesItem> listForPrePaid = Tools.clearListForPrePaidInCero(list, service.getLinea_Negocio());
                    if (listForPrePaid.size()!=0){
                        initCRecyclerView(listForPrePaid);
                    } else {
                        homellconsumption.setVisibility(View.GONE);
                    }
                } else {
                    homellconsumption.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                homellconsumption.setVisibility(View.GONE);
            }
        });

        if(!service.getLinea_Negocio().equals("2")) {
            DatabaseHelper.getInstance(getActivity()).getBill(getActivity(), service.getId_Cuenta(), new TaskAssociatedAccount() {
                @Override
                public void onSuccess(AssociatedAccountORM associatedAccountORM) {
                    if (associatedAccountORM != null) {
                        if (associatedAccountORM.getRemainingDays_Factura()!=null) {
                            homellRemainingDays.setVisibility(View.VISIBLE);
                            hometvRemainingDaystitle.setText(Tools.lstTextTranslate.get("daysOfServiceAccreditation"));
                            // Single-digit counts are zero-padded, since setImageNumDaysRemain
                            // reads exactly two characters: 7 becomes "07", showing the zero image
                            // then the seven image.
                            if (Integer.toString(associatedAccountORM.getRemainingDays_Factura()).length()==1){
                                setImageNumDaysRemain("0"+Integer.toString(associatedAccountORM.getRemainingDays_Factura()));
                            }else{
                                setImageNumDaysRemain(Integer.toString(associatedAccountORM.getRemainingDays_Factura()));
                            }
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // A bill read failure is only logged; the row keeps its earlier visibility.
                    Log.e(getClass().getSimpleName(), error);
                }
            });
        }else{
            homellRemainingDays.setVisibility(View.GONE);
        }
    }

    /**
     * Same as getLineConsumption but reads sub-services by subtype, the source used when usage
     * consumptions are enabled; it does not change the remaining-days row before the bill arrives.
     */
    private void getLineUsageConsumption(){
        progressBarConsumption.setVisibility(View.GONE);
        homellconsumption.setVisibility(View.VISIBLE);

        DatabaseHelper.getInstance(getActivity()).getAssociatedSubServicesByServicesSubType(getActivity(), service.getId_Cuenta(), service.getId_Servicio(), new TaskAssociatedSubServices() {
            @Override
            public void onSucces(List<SubServicesItem> list) {
                if (list != null) {
                    List<SubServicesItem> listForPrePaid = Tools.clearListForPrePaidInCero(list, service.getLinea_Negocio());
                    if (listForPrePaid.size()!=0){
                        initCRecyclerView(listForPrePaid);
                    } else {
                        homellconsumption.setVisibility(View.GONE);
                    }
                } else {
                    homellconsumption.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                homellconsumption.setVisibility(View.GONE);
            }
        });

        if(!service.getLinea_Negocio().equals("2")) {
            DatabaseHelper.getInstance(getActivity()).getBill(getActivity(), service.getId_Cuenta(), new TaskAssociatedAccount() {
                @Override
                public void onSuccess(AssociatedAccountORM associatedAccountORM) {
                    if (associatedAccountORM != null) {
                        if (associatedAccountORM.getRemainingDays_Factura()!=null) {
                            homellRemainingDays.setVisibility(View.VISIBLE);
                            hometvRemainingDaystitle.setText(Tools.lstTextTranslate.get("daysOfServiceAccreditation"));
                            // Pads a single digit with a zero, as in getLineConsumption, so the
                            // two-image display always has two characters.
                            if (Integer.toString(associatedAccountORM.getRemainingDays_Factura()).length()==1){
                                setImageNumDaysRemain("0"+Integer.toString(associatedAccountORM.getRemainingDays_Factura()));
                            }else{
                                setImageNumDaysRemain(Integer.toString(associatedAccountORM.getRemainingDays_Factura()));
                            }
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e(getClass().getSimpleName(), error);
                }
            });
        }else{
            homellRemainingDays.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a string of at least two characters; charAt(1) throws for a shorter one, so callers
     * pad first. The first character sets the left digit image and the second the right one; any
     * character other than 0-9 shows the zero image.
     */
    private void setImageNumDaysRemain(String numero){
        switch (numero.charAt(0)) {
            case '2':
                imvDaysRemN1.setImageResource(R.drawable.ic_numdos);
                break;
            case '3':
                imvDaysRemN1.setImageResource(R.drawable.ic_numtres);
                break;
            case '4':
                imvDaysRemN1.setImageResource(R.drawable.ic_numcuatro);
                break;
            case '5':
                imvDaysRemN1.setImageResource(R.drawable.ic_numcinco);
                break;
            case '6':
                imvDaysRemN1.setImageResource(R.drawable.ic_numseis);
                break;
            case '7':
                imvDaysRemN1.setImageResource(R.drawable.ic_numsiete);
                break;
            case '8':
                imvDaysRemN1.setImageResource(R.drawable.ic_numocho);
                break;
            case '9':
                imvDaysRemN1.setImageResource(R.drawable.ic_numnueve);
                break;
            case '1':
                imvDaysRemN1.setImageResource(R.drawable.ic_numuno);
                break;
            case '0':
                imvDaysRemN1.setImageResource(R.drawable.ic_numcero);
                break;
            default:
                imvDaysRemN1.setImageResource(R.drawable.ic_numcero);
                break;
        }

        switch (numero.charAt(1)) {
            case '2':
                imvDaysRemN2.setImageResource(R.drawable.ic_numdos);
                break;
            case '3':
                imvDaysRemN2.setImageResource(R.drawable.ic_numtres);
                break;
            case '4':
                imvDaysRemN2.setImageResource(R.drawable.ic_numcuatro);
                break;
            case '5':
                imvDaysRemN2.setImageResource(R.drawable.ic_numcinco);
                break;
            case '6':
                imvDaysRemN2.setImageResource(R.drawable.ic_numseis);
                break;
            case '7':
                imvDaysRemN2.setImageResource(R.drawable.ic_numsiete);
                break;
            case '8':
                imvDaysRemN2.setImageResource(R.drawable.ic_numocho);
                break;
            case '9':
                imvDaysRemN2.setImageResource(R.drawable.ic_numnueve);
                break;
            case '1':
                imvDaysRemN2.setImageResource(R.drawable.ic_numuno);
                break;
            case '0':
                imvDaysRemN2.setImageResource(R.drawable.ic_numcero);
                break;
            default:
                imvDaysRemN2.setImageResource(R.drawable.ic_numcero);
                break;
        }

    }

    /**
     * Builds the horizontal consumption carousel while attached. The first mobile card rule
     * chooses the ordering and adapter: the V2 ordering and adapter for usage consumptions,
     * otherwise the older ones. Both branches then set up the same centering and snapping.
     */
    private void initCRecyclerView(List<SubServicesItem> subServicesItems) {
        if (isAdded()) {
            // Drops the child views left by the previous line before a new adapter is set.
            consumptionRView.removeAllViews();
            CenterZoomLayoutManager layoutManager = new CenterZoomLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            consumptionRView.setLayoutManager(layoutManager);
            if (GeneralConfigurationAC.loadConfigurationCardsModule().getMobileCardRules().get(0).isEnableUsageConsumptions()) {
                List<SubServicesItem> orderedListSubServices = Tools.orderListBySubServicesV2(subServicesItems);
                CustomAdapterMobileDetailV2KT adapter = new CustomAdapterMobileDetailV2KT(orderedListSubServices, getActivity(),
                        getChildFragmentManager(), service.getId_Cuenta(), service.getLinea_Negocio(),
                        HomeVC.generalConfiguration, service.getId_Servicio(), listener, true);
                consumptionRView.setAdapter(adapter);
                // With more than two cards the list starts at the second card, then is shifted
                // after layout so the first visible card sits centered.
                if (orderedListSubServices.size() > 2) {
                    layoutManager.scrollToPosition(1);
                    // center the first visible card once the list is laid out
                    consumptionRView.post(new Runnable() {
                        @Override
                        public void run() {
                            // LinearSnapHelper.attachToRecyclerView throws IllegalStateException
                            // when another fling listener is already installed, so the one from a
                            // previous snap helper is removed first.
                            consumptionRView.setOnFlingListener(null);
                            // Half of the free width beside a card: a 1080-pixel list with an
                            // 800-pixel card gives (1080 - 800) / 2 = 140, and scrolling by -140
                            // centers it. With no laid-out child the value is 0.
                            int extraPadding =
                                    (consumptionRView.getWidth() - (consumptionRView.getChildAt(0) != null ?
                                            consumptionRView.getChildAt(0).getWidth() : consumptionRView.getWidth())) / 2;
                            consumptionRView.scrollBy(-extraPadding, 0);
                            if (consumptionRView.getOnFlingListener() == null) {
                                LinearSnapHelper snapHelper = new LinearSnapHelper();
                                snapHelper.attachToRecyclerView(consumptionRView);
                                // The page indicator follows the snap helper, so its dots track
                                // the card that snaps to the center.
                                circleIndicator2RCDI.attachToRecyclerView(consumptionRView, snapHelper);
                            }
                        }
                    });
                } else {
                    // With two cards or fewer no initial scroll is made; only the fling listener
                    // is cleared and the snap helper and indicator are attached.
                    consumptionRView.setOnFlingListener(null);
                    if (consumptionRView.getOnFlingListener() == null) {
                        LinearSnapHelper snapHelper = new LinearSnapHelper();
                        snapHelper.attachToRecyclerView(consumptionRView);
                        circleIndicator2RCDI.attachToRecyclerView(consumptionRView, snapHelper);
                    }
                }
            } else {
                // Older path: consumption-detail ordering and adapter, without the final flag the
                // V2 adapter receives.
                List<SubServicesItem> orderedListSubServices = Tools.orderListBySubServices(subServicesItems);
                CustomAdapterMobileDetailKT adapter = new CustomAdapterMobileDetailKT(orderedListSubServices, getActivity(),
                        getChildFragmentManager(), service.getId_Cuenta(), service.getLinea_Negocio(),
                        HomeVC.generalConfiguration, service.getId_Servicio(), listener);
                consumptionRView.setAdapter(adapter);
                // Same centering rule as the V2 branch: more than two cards start at index 1 and
                // are shifted after layout by half the spare width.
                if (orderedListSubServices.size() > 2) {
                    layoutManager.scrollToPosition(1);
                    consumptionRView.post(new Runnable() {
                        @Override
                        public void run() {
                            consumptionRView.setOnFlingListener(null);
                            int extraPadding =
                                    (consumptionRView.getWidth() - (consumptionRView.getChildAt(0) != null ?
                                            consumptionRView.getChildAt(0).getWidth() : consumptionRView.getWidth())) / 2;
                            consumptionRView.scrollBy(-extraPadding, 0);
                            if (consumptionRView.getOnFlingListener() == null) {
                                LinearSnapHelper snapHelper = new LinearSnapHelper();
                                snapHelper.attachToRecyclerView(consumptionRView);
                                circleIndicator2RCDI.attachToRecyclerView(consumptionRView, snapHelper);
                            }
                        }
                    });
                } else {
                    consumptionRView.setOnFlingListener(null);
                    if (consumptionRView.getOnFlingListener() == null) {
                        LinearSnapHelper snapHelper = new LinearSnapHelper();
                        snapHelper.attachToRecyclerView(consumptionRView);
                        circleIndicator2RCDI.attachToRecyclerView(consumptionRView, snapHelper);
                    }
                }
            }
        }

    }

    /**
     * A missing formatted total makes the activity fetch bill details, and update() calls
     * setPosPaidInfo after reloading the line; a present total shows the info right away.
     * Exceptions are printed rather than thrown.
     */
    private void validateBillDetails(){
        try {
            if (service.getTotal_Formato() == null) {
                ((HomeVC)getActivity()).executeServices(Operations.RetrieveBillDetails, service);
            }else{
                setPosPaidInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the inflated root while the retained instance lives on, so the destroyed view tree is
     * not kept.
     */
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregisters from the observable so it no longer calls update() on a destroyed fragment;
        // skipped for instances created without an observable.
        if (homeObservable != null) {
            homeObservable.deleteObserver(this);
        }
        System.gc();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Rebuilds the greeting on every resume so an alias edited on another screen shows, and
        // records the home analytics state when attached.
        super.onResume();
        setFileAlias();
        if(getActivity() != null){
            AnalyticsAdobe.getInstance(getActivity()).getStateHome();
        }
    }
}
