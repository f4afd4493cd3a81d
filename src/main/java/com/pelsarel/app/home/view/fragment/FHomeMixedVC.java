/*
 * Drives the home screen for the selected associated service: a greeting, the total to pay across
 * lines, an expandable debts list, plan and consumption sections, remaining-day digits, and
 * promotion and benefit pagers. onCreateView binds the views and fills fixed texts, then
 * getServices reads the services from DatabaseHelper, restores the last chosen position and draws
 * it through setFragmentView and setComponents. Data that is not yet stored is requested through
 * HomeVC.executeServices, and the host reports each finished operation back through the
 * HomeObservable to update, which redraws from the database. service, servicesList and
 * spinnerPositionServices are shared by nearly every method, so service must be set before any
 * section that reads it is drawn.
 */
package com.pelsarel.app.home.view.fragment;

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
import com.pelsarel.app.cards.view.adapter.AdapterRecyclerViewResumenKT;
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
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.SubServicesItem;
import com.pelsarel.app.utils.domain.modelo.benefits.CouponsBenefitsAndPromotions;
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveBenefitAndPromotionResponse;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedAccountORM;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;
import com.pelsarel.app.utils.model.UserDTO;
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
 * Observer receives operation results from the shared HomeObservable.
 * NativeDialogSpinner.UpdateListener receives the line the user picks in the service dialog.
 */
public class FHomeMixedVC extends Fragment implements Observer, NativeDialogSpinner.UpdateListener {
    @BindView(R2.id.home_tv_nombre)
    TextView home_tv_nombre;
    @BindView(R2.id.home_bt_pagar)
    Button home_bt_pagar;
    @BindView(R2.id.home_iv_cantidad)
    ImageView home_iv_cantidad;
    @BindView(R2.id.home_tv_cantidad)
    TextView home_tv_cantidad;
    @BindView(R2.id.homefixedpb)
    ProgressBar homefixedpb;
    @BindView(R2.id.homerlpos)
    RelativeLayout homerlpos;
    @BindView(R2.id.hometvposdebts)
    TextView hometvposdebts;
    @BindView(R2.id.homerwfixeddetail)
    RecyclerView homerwfixeddetail;
    @BindView(R2.id.homeivposdebts)
    AppCompatImageView homeivposdebts;
    @BindView(R2.id.fmovil_iv_arrow)
    ImageView fmovil_iv_arrow;
    @BindView(R2.id.homefixedlllineheader)
    LinearLayout homefixedlllineheader;
    @BindView(R2.id.hometvtcdetail)
    TextView hometvtcdetail;
    @BindView(R2.id.hometvRemainingDaystitle)
    TextView hometvRemainingDaystitle;
    @BindView(R2.id.hometvtcsubtitle)
    TextView hometvtcsubtitle;
    @BindView(R2.id.homellRemainingDays)
    LinearLayout homellRemainingDays;
    @BindView(R2.id.consumptionRView)
    RecyclerView consumptionRView;
    @BindView(R2.id.progressBarConsumption)
    ProgressBar progressBarConsumption;
    @BindView(R2.id.txvPerfil)
    TextView txvPerfil;
    @BindView(R2.id.txvTotal)
    TextView txvTotal;
    @BindView(R2.id.profileImage)
    CircleImageView profileImage;
    @BindView(R2.id.txvPromociones)
    TextView txvPromociones;
    @BindView(R2.id.txvPromocionesDesc)
    TextView txvPromocionesDesc;
    @BindView(R2.id.llyHomePromotions)
    LinearLayout llyHomePromotions;
    @BindView(R2.id.viewpagerPromo)
    ViewPager viewpagerPromo;
    @BindView(R2.id.homespineroption)
    TextView homespineroption;
    @BindView(R2.id.homespinertitle)
    TextView homespinertitle;
    @BindView(R2.id.circleIndicatorPromo)
    CircleIndicator circleIndicatorPromo;
    @BindView(R2.id.homerlupdateplan)
    RelativeLayout homerlupdateplan;
    @BindView(R2.id.hometvupdateplan)
    TextView hometvupdateplan;
    @BindView(R2.id.imvDaysRemN1)
    ImageView imvDaysRemN1;
    @BindView(R2.id.imvDaysRemN2)
    ImageView imvDaysRemN2;
    @BindView(R2.id.txtPtrTitle)
    TextView txtPtrTitle;
    @BindView(R2.id.txtPtrUpdate)
    TextView txtPtrUpdate;
    @BindView(R2.id.homebttopup)
    TextView homebttopup;
    @BindView(R2.id.hometvbalances)
    TextView hometvbalances;
    @BindView(R2.id.hometvdescription)
    TextView hometvdescription;
    @BindView(R2.id.hometvconsumptiontitle)
    TextView hometvconsumptiontitle;
    @BindView(R2.id.hometvpostitle)
    TextView hometvpostitle;
    @BindView(R2.id.hometvpremoraactions)
    TextView hometvpremoraactions;
    @BindView(R2.id.hometvpossubtitle)
    TextView hometvpossubtitle;
    @BindView(R2.id.ll_error)
    LinearLayout ll_error;
    @BindView(R2.id.tv_error)
    TextView tv_error;
    @BindView(R2.id.ll_content)
    LinearLayout ll_content;
    @BindView(R2.id.home_vw_main)
    NestedScrollView home_vw_main;
    @BindView(R2.id.circleIndicator)
    CircleIndicator circleIndicator;
    @BindView(R2.id.circleIndicator2RCDI)
    CircleIndicator2 circleIndicator2RCDI;
    /**
     * Inflated root, kept from onCreateView until onDestroyView clears it.
     */
    private View view;
    /**
     * Business-line codes of every associated account joined in list order, for example "1" and
     * "4" give "14". drawBanners rebuilds it on each call and matches it against the promotion
     * rules.
     */
    private String LOBConcatenados = "";
    private Pattern pattern;
    /**
     * Service currently drawn. It stays null until setFragmentView or the delayed step in
     * UpdateFragmentInfo assigns it, and most drawing and callback methods dereference it.
     */
    private AssociatedServiceORM service;
    private ListenerCards listener;
    private DateFormat lastUpdateFormat;
    /**
     * Services from the last database read. spinnerPositionServices indexes into it, so both must
     * be replaced together.
     */
    private List<AssociatedServiceORM> servicesList;
    /**
     * Index of the drawn service in servicesList. It restarts at 0 in onCreate and when
     * setComponents falls back to the first service.
     */
    private int spinnerPositionServices = 0;
    private UserPreferences userPreferences;
    private UserDTO userDTO;
    @BindView(R2.id.ll_error_promotions_and_coupons)
    LinearLayout llyPromotionsCoupons;
    @BindView(R2.id.pb_clarofans)
    ProgressBar pb_clarofans;
    @BindView(R2.id.pb_seedebts)
    ProgressBar pb_seedebts;
    @BindView(R2.id.tv_title_clarofans)
    TextView tv_title_clarofans;
    @BindView(R2.id.viewpagerBenefits)
    ViewPager viewpagerBenefits;
    @BindView(R2.id.rl_homegroup)
    RelativeLayout rl_homegroup;
    @BindView(R2.id.homecvselectnewservice)
    CardView homecvselectnewservice;
    @BindView(R2.id.lineloader)
    ProgressBar lineloader;
    private QualtricsSurvey survey;
    /**
     * Only set by the one-argument constructor. It is unregistered in onDestroy.
     */
    private HomeObservable homeObservable;
    private AssociatedServiceORM associatedServicesBenefit;
    /**
     * Host activity captured in onAttach. It is used where a context is needed before
     * getActivity() is relied on, as in loadUserInfo.
     */
    private Activity mActivity;
    @BindView(R2.id.homellPrepaidInfo)
    LinearLayout homellPrepaidInfo;
    @BindView(R2.id.homellFixedInfo)
    LinearLayout homellFixedInfo;
    @BindView(R2.id.homerlbalances)
    RelativeLayout homerlbalances;
    @BindView(R2.id.homellconsumption)
    LinearLayout homellconsumption;
    @BindView(R2.id.homellticket)
    LinearLayout homellticket;
    @BindView(R2.id.hometvtc)
    TextView hometvtc;
    @BindView(R2.id.homeivtc)
    AppCompatImageView homeivtc;

    /**
     * Installed empty by setAdapterSummaryInit during onCreateView, so setSummaryHomeData can
     * refill it later without replacing the RecyclerView adapter.
     */
    private AdapterRecyclerViewResumenHome adapterSummaryHome;

    @OnClick(R2.id.homerlbalances)
    public void seeBalances() {
        // The analytics event is sent before the activity null check, so it is logged even when
        // nothing else happens.
        AnalyticsAdobe.getInstance(getActivity()).getActionHomeSaldos();
        if (getActivity() != null) {
            // The "knowplan0" flag, with group index 0 from Tools.getGroupName, chooses which tab
            // HomeVC opens. If the balances row is tapped before a service is loaded, the whole
            // app restarts.
            if (service != null) {
                Tools.getUserPreferences().setConfiguration("FHomeVC", "knowplan0");
                ((HomeVC) getActivity()).redirectTab(Tools.getGroupName(service.getTipo_Servicio(), 0));
            } else {
                Tools.RestartAllApp(getActivity());
            }
        }
    }

    @OnClick(R2.id.homerlupdateplan)
    public void updatePlan() {
        // The current service is passed under "service_object". If the button is tapped before a
        // service is drawn, the extra is null.
        Intent intent = new Intent(getActivity(), ChangePlanVCKT.class);
        intent.putExtra("service_object", service);
        startActivity(intent);
    }

    @OnClick(R2.id.homebttopup)
    public void topUpRefill() {
        // The analytics event fires first, then the host, assumed to be HomeVC, opens the top-up
        // flow.
        AnalyticsAdobe.getInstance(getActivity()).getActionHomeRecargar();
        ((HomeVC) getActivity()).recargaWebView();
    }

    @OnClick(R2.id.home_bt_pagar)
    public void paid() {
        AnalyticsAdobe.getInstance(getActivity()).getActionHomePagarFactura();
        ((HomeVC) getActivity()).pagoWebView();
    }

    @OnClick(R2.id.tv_btn_refresh)
    public void refresh() {
        ((HomeVC) getActivity()).onRefresh();
    }

    @OnClick(R2.id.hometvtcdetail)
    public void gotoCard() {
        // The three preferences let the tab that opens find the plan. "idServicioResumen" is also
        // what getServices reads to reselect this line after a reload.
        Tools.getUserPreferences().setConfiguration("FHomeVC", "knowplan1");
        Tools.getUserPreferences().setConfiguration("idServicioResumen", service.getId_Servicio());
        Tools.getUserPreferences().setConfiguration("idCuentaResumen", service.getId_Cuenta());
        // A service whose getTodo_Claro() is 1 always navigates, using group index 1. Any other
        // service navigates only when its type is 3, 4 or 5, using index 0. For example, type 2
        // stores the preferences and stays on this screen.
        if (service.getTodo_Claro() == 1) {
            ((HomeVC) getActivity()).redirectTab(Tools.getGroupName(service.getTipo_Servicio(), 1));
        } else {
            switch (service.getTipo_Servicio()) {
                case 3:
                case 4:
                case 5:
                    ((HomeVC) getActivity()).redirectTab(Tools.getGroupName(service.getTipo_Servicio(), 0));
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R2.id.homerlpos)
    public void seeAllDebts() {
        // Expanding shows the small loader for 500 ms before revealing the list. Collapsing is
        // immediate, and hideSummaryHomeView repeats the same collapsed state.
        if (homerwfixeddetail.getVisibility() != View.VISIBLE) {
            pb_seedebts.setVisibility(View.VISIBLE);
            // The Handler binds to the calling thread's looper, the main thread for a click, so
            // the delayed runnable can touch the views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The foreground image is cleared so that only the arrow background drawable
                    // shows.
                    homeivposdebts.setImageResource(0);
                    homerwfixeddetail.setVisibility(View.VISIBLE);
                    hometvposdebts.setText(Tools.lstTextTranslate.get("hideDebtsBtn"));
                    homeivposdebts.setBackgroundResource(R.drawable.arrow_up);
                    pb_seedebts.setVisibility(View.GONE);
                }
            }, 500);

        } else {
            pb_seedebts.setVisibility(View.GONE);
            homeivposdebts.setImageResource(0);
            homerwfixeddetail.setVisibility(View.GONE);
            hometvposdebts.setText(Tools.lstTextTranslate.get("showDebtsBtn"));
            homeivposdebts.setBackgroundResource(R.drawable.arrow_down);
        }
    }

    @OnClick(R2.id.homecvselectnewservice)
    public void selectNewService() {
        // The card stays unclickable until the database callback returns, on success or error, so
        // repeated taps cannot open several dialogs.
        homecvselectnewservice.setClickable(false);
        DatabaseHelper.getInstance(getActivity()).getSummaryServices(getActivity(), new TaskAssociatedServices() {
            @Override
            public void onSuccess(List<AssociatedServiceORM> entityAssociatedServices) {
                if (servicesList != null){
                    servicesList.clear();
                }else{
                    servicesList = new ArrayList<>();
                }
                // The fresh result replaces the list, so spinnerPositionServices now indexes this
                // new list.
                servicesList = entityAssociatedServices;
                // With a single service no dialog opens and the card simply becomes clickable
                // again.
                if (entityAssociatedServices.size() > 1) {
                    // The dialog opens at spinnerPositionServices and reports the choice to
                    // UpdateFragmentInfo.
                    NativeDialogSpinner spinner = new NativeDialogSpinner(getActivity(), Tools.lstTextTranslate.get("mobile"), FHomeMixedVC.this::UpdateFragmentInfo);
                    spinner.setAssociatedServiceORM(entityAssociatedServices, spinnerPositionServices);
                    spinner.show();
                }
                homecvselectnewservice.setClickable(true);
            }

            @Override
            public void onError(String error) {
                homecvselectnewservice.setClickable(true);
            }
        });
    }

    @Override
    public void UpdateFragmentInfo(Object extra, final int position) {
        // Every line-specific section is hidden, and any open debts list collapsed, before the new
        // line is drawn, so nothing from the previous line stays visible during the delay.
        homerlupdateplan.setVisibility(View.GONE);
        homellRemainingDays.setVisibility(View.GONE);
        homellconsumption.setVisibility(View.GONE);
        homellPrepaidInfo.setVisibility(View.GONE);
        homerlbalances.setVisibility(View.GONE);
        progressBarConsumption.setVisibility(View.VISIBLE);
        hideSummaryHomeView();
        animationInLineChange(true);
        // After 500 ms the choice is committed: the position, the service and its stored id are
        // updated, then setComponents redraws. extra must be an AssociatedServiceORM or the cast
        // throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsAdobe.getInstance(getActivity()).getActionHomeSeleccionaLinea();
                spinnerPositionServices = position;
                service = (AssociatedServiceORM) extra;
                // Storing the id here means a later getServices reload reselects this line rather
                // than the previous one.
                Tools.getUserPreferences().setConfiguration("idServicioResumen", service.getId_Servicio());
                setComponents(service);
            }
        }, 500);


    }

    public void onRefreshInfo() {
        // The smart pull-to-refresh flag is consumed here, so only the first call after a refresh
        // stamps a new time. Later calls show the stored stamp.
        if (Tools.getUserPreferences().getStateSmartPullToRefresh()) {
            Tools.getUserPreferences().setStateSmartPullToRefresh(false);
            setLastUpdateTime(new Date());
        } else
            setTextSharePreferencesPTR();
    }

    public void setLastUpdateTime(Date date) {
        if (date != null) {
            // The pattern gives two-digit day, month without padding, four-digit year, a period,
            // then 24-hour hours and minutes.
            lastUpdateFormat = new SimpleDateFormat("dd/M/yyyy. HH:mm", Locale.getDefault());
            // The stored text uses the current time and the label uses date. Both callers pass new
            // Date(), so the two match.
            Tools.getUserPreferences().setConfiguration("PTRLastDate", lastUpdateFormat.format(new Date()));
            txtPtrUpdate.setText(Tools.lstTextTranslate.get("swipePullToRefreshDate") + lastUpdateFormat.format(date));
            // "PTRDone" marks that a stamp exists, so setTextSharePreferencesPTR shows
            // "PTRLastDate" instead of creating a new one.
            Tools.getUserPreferences().persistBoolForKey("PTRDone", true);
        }
    }


    public void setTextSharePreferencesPTR(){
        // The first time, with no stamp saved, the current time is stamped and saved. After that,
        // the saved text is shown unchanged.
        if (!Tools.getUserPreferences().getBooleanForKey("PTRDone", false)) {
            setLastUpdateTime(new Date());
        } else {
            if (Tools.getUserPreferences() != null) {
                txtPtrUpdate.setText(Tools.lstTextTranslate.get("swipePullToRefreshDate") + Tools.getUserPreferences().getConfiguration("PTRLastDate", ""));
            }
        }
    }

    /**
     * Used by the framework when it recreates the fragment.
     */
    public FHomeMixedVC() {
    }

    /**
     * Registers this fragment with the shared observable until onDestroy. A fragment that Android
     * recreates through the no-argument constructor is not registered and gets no service updates.
     */
    public FHomeMixedVC(HomeObservable observable) {
        homeObservable = observable;
        homeObservable.addObserver(this);
    }

    public static FHomeMixedVC newInstance(HomeObservable observable) {
        // Creating the fragment this way registers it with the observable, as the one-argument
        // constructor does.
        return new FHomeMixedVC(observable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The position is reset before the superclass restores state, so every new instance starts
        // on the first service until getServices reads the stored id.
        spinnerPositionServices = 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_home_mixed, container, false);

        try {
            // A binding failure restarts the app, since every method below uses the bound views.
            ButterKnife.bind(this, view);
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() != null)
                Tools.RestartAllApp(getActivity());
        }

        // The setup runs only while the fragment is attached, because it needs the host activity
        // and its HomeVC methods.
        if (isAdded()) {
            setTextTranslate();
            userPreferences = Tools.getUserPreferences();
            ((HomeVC) getActivity()).setProfileImageNavigationDrawer();
            setFileAlias();
            setProfileImage();
            setAdapterSummaryInit();
            // userDTO is loaded with mActivity, set in onAttach before onCreateView.
            userDTO = DatabaseHelper.loadUserInfo(mActivity);
            validFlags();
            // A forced update only shows the update alert and never loads services here. An
            // optional update shows the alert when Tools.validateCache(userPreferences, activity,
            // 3) returns true, and otherwise loads services. Without an update, services load
            // directly.
            if (HomeVC.generalConfiguration.getNewUpdate().isUpdateAvailable()) {
                if(HomeVC.generalConfiguration.getNewUpdate().isForcedUpdate()) {
                    UpdateAlertBuilder.getInstance(getActivity()).execute();
                } else {
                    if(Tools.validateCache(userPreferences, getActivity(), 3)) {
                        UpdateAlertBuilder.getInstance(getActivity()).execute();
                    } else {
                        getServices(true);
                    }
                }
            } else {
                getServices(true);
            }
            // This runs after getServices starts, whether or not services were loaded. The
            // database call returns through a callback, so the pull-to-refresh label is written
            // independently of it.
            onRefreshInfo();
            // Promotions are drawn only when the home module enables them. Benefits are requested
            // when enabled and hidden otherwise.
            if (GeneralConfigurationAC.loadConfigurationHomeModule().isEnablePromotionsSection()) {
                drawBanners();
            }
            if (GeneralConfigurationAC.loadConfigurationHomeModule().isEnableBenefitsButtons()) {
                initBenefitsBanner();
            } else {
                showClaroFansInfo(false, false);
            }
        }
        return view;
    }

    /**
     * Business-line codes are compared as strings. When getTotal_Formato() is null, the bill
     * details are requested instead and the section stays on its loader. The host then reports
     * RetrieveAllBillDetails, update calls getServices(false), and this method runs again with the
     * total set.
     */
    private void setComponents(AssociatedServiceORM servicio) {
        try {
            homefixedpb.setVisibility(View.VISIBLE);
            homellFixedInfo.setVisibility(View.GONE);
            progressBarConsumption.setVisibility(View.VISIBLE);
            // The balances row is shown only for business lines "2" and "3".
            if (servicio.getLinea_Negocio().equals("2") || servicio.getLinea_Negocio().equals("3"))
                homerlbalances.setVisibility(View.VISIBLE);
            else
                homerlbalances.setVisibility(View.GONE);

            if (servicio.getTotal_Formato() != null) {
                hometvtcsubtitle.setText(servicio.getNombre_Plan());
                homellRemainingDays.setVisibility(View.GONE);
                homerlupdateplan.setVisibility(View.GONE);

                // Line "4" shows the prepaid block and the change-plan row, loads consumption, and
                // requests cycle information. update then handles that result through
                // setAccreditationDays.
                if (servicio.getLinea_Negocio().equals("4")) {
                    homellPrepaidInfo.setVisibility(View.VISIBLE);
                    homerlupdateplan.setVisibility(View.VISIBLE);
                    homespinertitle.setText(Tools.lstTextTranslate.get("movilHibrido") + ":");
                    homespineroption.setText(servicio.getId_Servicio());
                    setConsumption();

                    ((HomeVC) getActivity()).executeServices(Operations.RetrieveCycleInformation,servicio);

                } else if (servicio.getLinea_Negocio().equals("2")) {
                    homespinertitle.setText(Tools.lstTextTranslate.get("prepaidgenerales") + ":");
                    homespineroption.setText(servicio.getId_Servicio());
                    homellPrepaidInfo.setVisibility(View.VISIBLE);
                    setConsumption();

                } else if (servicio.getLinea_Negocio().equals("3")) {
                    // Line "3" hides the prepaid block but shows change-plan, requests cycle
                    // information and loads consumption.
                    homellPrepaidInfo.setVisibility(View.GONE);
                    homerlupdateplan.setVisibility(View.VISIBLE);
                    homespinertitle.setText(Tools.lstTextTranslate.get("postpaid") + ":");
                    homespineroption.setText(servicio.getId_Servicio());
                    ((HomeVC) getActivity()).executeServices(Operations.RetrieveCycleInformation,servicio);
                    setConsumption();
                } else if (servicio.getTodo_Claro() == 1) {
                    homespineroption.setText(servicio.getDomicilio_Plan());
                    homeivtc.setBackgroundResource(R.drawable.ic_todo_claro_mis_cuentas);
                    hometvtc.setText(Tools.lstTextTranslate.get("allPackage"));
                    homespinertitle.setText(Tools.lstTextTranslate.get("address"));
                    progressBarConsumption.setVisibility(View.GONE);
                } else {
                    // Only code "1" is handled. Any other code leaves the title, icon and option
                    // text from the previously drawn service.
                    switch (servicio.getLinea_Negocio()) {
                        case "1":
                            homespinertitle.setText(Tools.lstTextTranslate.get("address"));
                            homespineroption.setText(servicio.getDomicilio_Plan());
                            progressBarConsumption.setVisibility(View.GONE);
                            // For line "1", type 3 shows the line number instead of the address,
                            // type 4 shows TV and type 5 shows internet. Other types keep the
                            // address with the previous icon.
                            if (3 == servicio.getTipo_Servicio()) {
                                homeivtc.setBackgroundResource(R.drawable.ic_telefonia_rojo);
                                hometvtc.setText(Tools.lstTextTranslate.get("fixedLine"));
                                homespineroption.setText(servicio.getId_Servicio());
                                homespinertitle.setText(Tools.lstTextTranslate.get("lineNumber") + ":");
                            } else if (4 == servicio.getTipo_Servicio()) {
                                homeivtc.setBackgroundResource(R.drawable.ic_television);
                                hometvtc.setText(Tools.lstTextTranslate.get("tv"));
                            } else if (5 == servicio.getTipo_Servicio()) {
                                homeivtc.setBackgroundResource(R.drawable.ic_internet);
                                hometvtc.setText(Tools.lstTextTranslate.get("internet"));
                            }
                            break;
                    }
                }
                // This is reached only when the total is present. The loader is hidden here, and
                // animationInLineChange(false) then applies the per-line header visibility using
                // the service field, which both callers set to servicio beforehand.
                homefixedpb.setVisibility(View.GONE);
                homellFixedInfo.setVisibility(View.VISIBLE);
                animationInLineChange(false);
                Tools.getUserPreferences().setConfiguration("idServicioResumen", servicio.getId_Servicio());
            } else {
                // Without a total, the loader stays up until the bill details arrive through
                // update.
                homefixedpb.setVisibility(View.VISIBLE);
                homellFixedInfo.setVisibility(View.GONE);
                ((HomeVC) getActivity()).executeServices(Operations.RetrieveAllBillDetails, servicio);
            }
        } catch (Exception ex) {
            // Any failure while filling the view, such as a null business line, drops back to the
            // first service and redraws through setFragmentView; when the first service is the one
            // that failed, the general error shows instead.
            if (servicesList != null && servicesList.size() > 0 && servicesList.get(0) != servicio) {
                spinnerPositionServices = 0;
                setFragmentView();
            } else {
                setGeneralError(true);
            }
        }
    }

    private void setAdapterSummaryInit() {
        // The adapter starts empty and is reused, so setSummaryHomeData only has to clear and
        // update it.
        adapterSummaryHome = new AdapterRecyclerViewResumenHome(new ArrayList<>(), getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        homerwfixeddetail.setLayoutManager(layoutManager);
        homerwfixeddetail.setAdapter(adapterSummaryHome);
    }

    private void setSummaryHomeList() {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getActivity());
        // The summary rows are read for the stored country. A null result hides the debts row
        // entirely.
        databaseHelper.getSummaryServicesForHome(getActivity(), Tools.getUserPreferences().getCountry(), listObjects -> {
            if (listObjects != null) {
                setSummaryHomeData(listObjects);
            } else {
                homerlpos.setVisibility(View.GONE);
            }
        });
    }

    private void setSummaryHomeData(List<Object> listObjects) {
        // Clearing before updating keeps repeated reloads from appending duplicate rows.
        adapterSummaryHome.clearListSummaryHome();
        adapterSummaryHome.update(listObjects);

        // The total to pay is computed from a separate read of all services, not from the rows
        // just shown. If that read fails, "noInformation" is shown.
        DatabaseHelper.getInstance(getActivity()).getSummaryServices(
                getActivity(),
                new TaskAssociatedServices() {
                    @Override
                    public void onSuccess(List<AssociatedServiceORM> entityAssociatedServices) {
                        setSumInSummaryFromLines(entityAssociatedServices);
                    }

                    @Override
                    public void onError(String error) {
                        home_tv_cantidad.setText(Tools.lstTextTranslate.get("noInformation"));
                        home_iv_cantidad.setVisibility(View.GONE);
                    }
                }
        );
    }

    private void setSumInSummaryFromLines(List<AssociatedServiceORM> entityAssociatedServices) {
        // Tools.getTotalSummaryHome works out the total. Its sign then picks one of three states:
        // positive, zero or negative.
        BigDecimal result = Tools.getTotalSummaryHome(entityAssociatedServices);
        if (result.floatValue() > 0) {
            // A positive total is rounded half up to two decimals and prefixed with the current
            // service's currency. For example, 12.345 becomes "12.35" before Tools.numberFormat
            // formats it. service must be set here, since its currency is read.
            home_tv_cantidad.setText(Tools.getCurrencyType(service.getCurrency(), getActivity()).concat(Tools.numberFormat(getActivity().getApplicationContext(), result.setScale(2, BigDecimal.ROUND_HALF_UP).toString())));
            home_iv_cantidad.setVisibility(View.GONE);

            // The pay button is enabled and red only for a positive total, and grey and disabled
            // otherwise.
            home_bt_pagar.setClickable(true);
            home_bt_pagar.setEnabled(true);
            home_bt_pagar.setBackgroundColor(getResources().getColor(R.color.redColor));
        } else {
            home_bt_pagar.setClickable(false);
            home_bt_pagar.setEnabled(false);
            home_bt_pagar.setBackgroundColor(Color.GRAY);

            // Exactly zero shows "noPayment" with its icon. A negative total shows "noInformation"
            // without the icon.
            if (result.floatValue() == 0) {
                home_tv_cantidad.setText(Tools.lstTextTranslate.get("noPayment"));
                home_iv_cantidad.setVisibility(View.VISIBLE);
            } else {
                home_tv_cantidad.setText(Tools.lstTextTranslate.get("noInformation"));
                home_iv_cantidad.setVisibility(View.GONE);
            }
        }
    }

    private void hideSummaryHomeView() {
        // Nothing changes when the list is already collapsed. Otherwise it returns to the same
        // state as collapsing in seeAllDebts.
        if (homerwfixeddetail.getVisibility() == View.VISIBLE) {
            homeivposdebts.setImageResource(0);
            homerwfixeddetail.setVisibility(View.GONE);
            hometvposdebts.setText(Tools.lstTextTranslate.get("showDebtsBtn"));
            homeivposdebts.setBackgroundResource(R.drawable.arrow_down);
        }
    }

    public void setFragmentView() {
    	try {
            if (isAdded()) {
                // Survey validation runs on each redraw before any line is drawn.
                survey = QualtricsSurvey.getInstance(getActivity());
                survey.startValidation();
                // The debts summary and total reload from the database on each redraw, through its
                // own callbacks.
                setSummaryHomeList();
                // spinnerPositionServices must be a valid index. An empty list or a stale index
                // throws here, and the catch below shows the general error.
                service = servicesList.get(spinnerPositionServices);
                // With a single service the line-selector arrow and the debts row are hidden,
                // since there is nothing to switch to or sum across.
                if (servicesList.size() == 1) {
                    fmovil_iv_arrow.setVisibility(View.GONE);
                    homerlpos.setVisibility(View.GONE);
                } else {
                    fmovil_iv_arrow.setVisibility(View.VISIBLE);
                    homerlpos.setVisibility(View.VISIBLE);
                }
                setComponents(service);
            }
        } catch (Exception ignored) {
    		setGeneralError(true);
    	}
    }

    private void initBenefitsBanner() {
        // The benefits loader is shown while the highlight is requested. populatePagerBenefits
        // hides it when update delivers the result. A failed database read hides the whole block.
        if (isAdded()){
            DatabaseHelper.getInstance(getActivity()).getOneAssociatedService(
                    getActivity(),
                    new TaskAssociatedService() {
                        @Override
                        public void onSucces(AssociatedServiceORM entityAssociatedServices) {
                            associatedServicesBenefit = entityAssociatedServices;
                            if (associatedServicesBenefit != null) {
                                showClaroFansInfo(false, true);
                                ((HomeVC) getActivity()).executeServices(Operations.RetrieveBenefitAndPromotionHighlight, entityAssociatedServices);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            showClaroFansInfo(false, false);
                        }
                    }
            );
        }
    }

    public void setFileAlias(){
        // The alias file lives in the external cache directory and is named after the profile id
        // plus ".txt".
        File fileDir = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
            fileDir = getActivity().getExternalCacheDir();
        }
        // Tools.verificationFileAlias decides whether an alias file exists for this profile.
        boolean result = Tools.verificationFileAlias(fileDir , (User.getInstance(getActivity()).getUserProfileID()));
        String alias ="";
        // The greeting is "¡" plus the translated header, the name and "!". A non-empty alias
        // replaces the stored name, but only while the user has a non-null name. With a null name
        // the greeting has no name at all.
        if (result){
            alias = (Tools.readAliasValidation(new File(fileDir ,(User.getInstance(getActivity()).getUserProfileID()+".txt"))));
            if(alias.isEmpty()){
                home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + (User.getInstance(getActivity()).getNombre() != null ? User.getInstance(getActivity()).getNombre() : "") +"!"));
            }else{
                home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + (User.getInstance(getActivity()).getNombre() != null ? alias : "") +"!"));
            }
        }else{
            home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + (User.getInstance(getActivity()).getNombre() != null ? User.getInstance(getActivity()).getNombre() : "") +"!"));
        }
    }

    public void setProfileImage() {
        // The profile picture is loaded through Tools for the current profile id.
        Tools.setUserProfileImage(getActivity(), profileImage, User.getInstance(getActivity()).getUserProfileID());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root reference is dropped so the destroyed view hierarchy is not kept alive between
        // onDestroyView and a new onCreateView.
        view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the counterpart of the registration in the one-argument constructor. Without it,
        // a destroyed fragment would keep receiving update calls.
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
        super.onResume();
        // The greeting is re-read on every resume, so an alias edited on another screen appears on
        // return.
        setFileAlias();
        if(getActivity() != null) {
            AnalyticsAdobe.getInstance(getActivity()).getStateHome();
        }
    }

    @Optional
    @OnClick({R2.id.txvPerfil, R2.id.imv_edit_ic})
    public void onClick(View v) {
        int id = v.getId();
        // Both the profile label and the edit icon open the profile screen. requireNonNull throws
        // if the fragment is no longer attached.
        if (id == R.id.txvPerfil || id == R.id.imv_edit_ic) {
            AnalyticsAdobe.getInstance(getActivity()).getActionHomeEditar();
            ((HomeVC) Objects.requireNonNull(getActivity())).perfilFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void drawBanners() {
        DatabaseHelper.getInstance(getActivity()).getAssociatedAccounts(
                false,
                getActivity(),
                new TaskAssociatedServices() {
                    @Override
                    public void onSuccess(List<AssociatedServiceORM> entityAssociatedServices) {
                        // The string is rebuilt from scratch on each call, so repeated calls do
                        // not keep appending codes.
                        LOBConcatenados = "";
                        for (AssociatedServiceORM service : entityAssociatedServices) {
                            LOBConcatenados += service.getLinea_Negocio();
                        }
                        // With no accounts the promotion section is left as validFlags set it, and
                        // the event is only logged.
                        if (LOBConcatenados.length() == 0) {
                            Log.i("********************* ", " LOBConcatenados == 0 *********************");
                        } else {
                            List<PromoByProfile> promoByProfiles = HomeVC.generalConfiguration.getHomePromo().getPromoByProfile();
                            for (int x = 0; x < promoByProfiles.size(); x++) {
                                try {
                                    // Each rule is a regular expression that must match the whole
                                    // joined string, because matches() is used rather than find().
                                    // Every matching profile sets the pager, so the last match in
                                    // list order wins.
                                    pattern = Pattern.compile(promoByProfiles.get(x).getPromoProfileRule());
                                    if (pattern.matcher(LOBConcatenados).matches()) {
                                        llyHomePromotions.setVisibility(View.VISIBLE);
                                        List<PromosItem> promoItems = HomeVC.generalConfiguration.getHomePromo().getPromoByProfile().get(x).getPromos();
                                        // This check keeps the child fragment manager from being
                                        // used after the fragment is detached, since the database
                                        // callback can return late.
                                        if (isAdded()) {
                                            viewpagerPromo.setAdapter(new PromoAdapter(getChildFragmentManager(), promoItems));
                                            circleIndicatorPromo.setViewPager(viewpagerPromo);
                                        }
                                    }
                                } catch (PatternSyntaxException exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }
                }
        );
    }

    public void setTextTranslate() {
        // All fixed labels come from the Tools.lstTextTranslate text map, so this must run after
        // binding and before any section that relies on them is shown.
        hometvdescription.setText(Tools.lstTextTranslate.get("summaryAccountLbl"));
        hometvposdebts.setText(Tools.lstTextTranslate.get("showDebtsBtn"));
        hometvpostitle.setText(Tools.lstTextTranslate.get("accountsClarolbl"));
        hometvpossubtitle.setText(Tools.lstTextTranslate.get("serviceToPayDescription"));
        txtPtrTitle.setText(Tools.lstTextTranslate.get("refreshBtnTitle"));
        hometvpremoraactions.setText(Tools.lstTextTranslate.get("moreActionsLbl"));
        hometvtcdetail.setText(Tools.lstTextTranslate.get("viewDetailsPlan"));
        hometvconsumptiontitle.setText(Tools.lstTextTranslate.get("consuptionTitle"));
        homebttopup.setText(Tools.lstTextTranslate.get("topUpBtn"));
        hometvbalances.setText(Tools.lstTextTranslate.get("consuptionSubTitle"));
        hometvupdateplan.setText(Tools.lstTextTranslate.get("mobileChangePlan"));
        txvPerfil.setText(Tools.lstTextTranslate.get("title"));
        txvTotal.setText(Tools.lstTextTranslate.get("totalToPay"));
        home_bt_pagar.setText(Tools.lstTextTranslate.get("payBill"));
        txvPromociones.setText(Tools.lstTextTranslate.get("promo"));
        txvPromocionesDesc.setText(Tools.lstTextTranslate.get("promoDescriptions"));
        tv_title_clarofans.setText(Tools.lstTextTranslate.get("promo"));
        tv_error.setText(Tools.lstTextTranslate.get("genericError"));
        // The pull-to-refresh label is also filled here, from the stored stamp or a fresh one.
        setTextSharePreferencesPTR();
    }

    /**
     * This method is made for validate enable or disable sections.
     */
    private void validFlags() {
        boolean enablePromotionsSection = GeneralConfigurationAC.loadConfigurationHomeModule().isEnablePromotionsSection();
        // The section starts visible whenever promotions are enabled. drawBanners fills the pager
        // only when a rule matches.
        llyHomePromotions.setVisibility(enablePromotionsSection ? View.VISIBLE : View.GONE);
    }

    private void populatePagerBenefits(RetrieveBenefitAndPromotionResponse entityResponse) {
        if (entityResponse != null) {
            // The benefits are shown only when the response reports success and HTTP 200. Any
            // other response hides both the pager and the loader.
            if (entityResponse.isSuccessful() && entityResponse.getStatusCode() == HttpsURLConnection.HTTP_OK) {
                // The second argument to Tools.getListPagerPromotionsBenefits is null.
                List<CouponsBenefitsAndPromotions> details = Tools.getListPagerPromotionsBenefits(entityResponse.getRetrieveBenefitAndPromotionHighlightResponse().getBenefitAndPromotionHighlight(), null);
                viewpagerBenefits.setAdapter(new BenefitsAdapter(getChildFragmentManager(), details));
                circleIndicator.setViewPager(viewpagerBenefits);
                showClaroFansInfo(true, false);
            } else {
                showClaroFansInfo(false, false);
            }
        } else {
            showClaroFansInfo(false, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity is captured before onCreateView runs, so the user lookup there has a context.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        try {
            // A host that does not implement ListenerCards leaves listener null. It is then passed
            // as null to the consumption adapters.
            listener = (ListenerCards) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void showClaroFansInfo(boolean showPager, boolean showProgress) {
        // The three states used are (false, true) for loading, (true, false) for loaded and
        // (false, false) for hidden.
        llyPromotionsCoupons.setVisibility(showPager ? View.VISIBLE : View.GONE);
        pb_clarofans.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be an ObserverDTO or the cast throws. Operations not listed here are ignored.
        ObserverDTO observerDTO = (ObserverDTO) data;
        switch (observerDTO.getOperation()){
            case RetrieveBenefitAndPromotionHighlight:
                if(observerDTO.isValidState()){
                    populatePagerBenefits((RetrieveBenefitAndPromotionResponse) observerDTO.getObject());
                }
                else{
                    showClaroFansInfo(false, false);
                }
                break;
            case RetrieveConsumptionDetailInformation:
                if(observerDTO.isValidState()) {
                    getLineConsumption();
                }
                else {
                    homellconsumption.setVisibility(View.GONE);
                    progressBarConsumption.setVisibility(View.GONE);
                }
                break;
            // Bill details trigger a full reload of the services whatever their state, which
            // redraws the current line with its new total.
            case RetrieveAllBillDetails:
                getServices(false);
                break;
            // Cycle information updates the remaining days whatever its state.
            // setAccreditationDays then reads whatever account is stored.
            case RetrieveCycleInformation:
                setAccreditationDays();
                break;
            case GetUsageConsumptions:
                if(observerDTO.isValidState()) {
                    getLineUsageConsumption();
                }
                else {
                    homellconsumption.setVisibility(View.GONE);
                    progressBarConsumption.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void getLineConsumption() {
        // The section is shown before the read completes and hidden again if nothing usable comes
        // back.
        homellconsumption.setVisibility(View.VISIBLE);
        progressBarConsumption.setVisibility(View.GONE);
        DatabaseHelper.getInstance(getActivity()).getAssociatedSubServicesByServicesType(
                getActivity(),
                service.getId_Cuenta(),
                service.getId_Servicio(),
                new TaskAssociatedSubServices() {
                    @Override
                    public void onSucces(List<SubServicesItem> list) {
                        if (list != null) {
                            // Tools.clearListForPrePaidInCero filters the items for this business
                            // line. An empty result hides the section rather than showing an empty
                            // carousel.
                            List<SubServicesItem> clearList = Tools.clearListForPrePaidInCero(list,service.getLinea_Negocio());
                            if(clearList.size() != 0) {
                                initCRecyclerView(clearList);
                            }else{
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
                }
        );

    }

    /**
     * This does the same as getLineConsumption, but reads sub-services by sub-type. It is used
     * when the cards configuration enables usage consumptions.
     */
    private void getLineUsageConsumption() {
        homellconsumption.setVisibility(View.VISIBLE);
        progressBarConsumption.setVisibility(View.GONE);

        DatabaseHelper.getInstance(getActivity()).getAssociatedSubServicesByServicesSubType(
                getActivity(),
                service.getId_Cuenta(),
                service.getId_Servicio(),
                new TaskAssociatedSubServices() {
                    @Override
                    public void onSucces(List<SubServicesItem> list) {
                        if (list != null) {
                            List<SubServicesItem> clearList = Tools.clearListForPrePaidInCero(list,service.getLinea_Negocio());
                            if(clearList.size() != 0) {
                                initCRecyclerView(clearList);
                            }else{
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
                }
        );
    }

    public void getServices(boolean showLoaderLine) {
        // The loader is shown and the list emptied before the read, so nothing draws from the old
        // list meanwhile.
        animationInLineChange(true);
        if (servicesList != null){
            servicesList.clear();
        }else{
            servicesList = new ArrayList<>();
        }
        DatabaseHelper.getInstance(getActivity()).getSummaryServices(
                getActivity(),
                new TaskAssociatedServices() {
                    @Override
                    public void onSuccess(List<AssociatedServiceORM> entityAssociatedServices) {
                        if (entityAssociatedServices != null) {
                            if (entityAssociatedServices.size() > 0) {
                                // "idServicioResumen" is written by setComponents,
                                // UpdateFragmentInfo and gotoCard, so a reload returns to the last
                                // line shown. An empty value, or an id no longer present, falls
                                // back to position 0.
                                String idServicio = Tools.getUserPreferences().getConfiguration("idServicioResumen", "");
                                if (!idServicio.isEmpty()) {
                                    servicesList = entityAssociatedServices;
                                    spinnerPositionServices = getElementPosition(entityAssociatedServices, idServicio);
                                    setFragmentView();
                                } else {
                                    servicesList = entityAssociatedServices;
                                    spinnerPositionServices = 0;
                                    setFragmentView();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On error, the list is the one emptied above, so setFragmentView fails on
                        // get and shows the general error.
                        setFragmentView();
                    }
                }
        );
    }

    /**
     * Returns the position of the service with the given id, or 0 when none matches.
     **/
    private int getElementPosition(List<AssociatedServiceORM> entityAssociatedServices, String idServicio) {
        // Setting i to the size ends the loop at the first match. Later duplicates of the same id
        // are never chosen.
        int position = 0;
        for (int i = 0; i < entityAssociatedServices.size(); i++) {
            String id_servicio_resumen =  entityAssociatedServices.get(i).getId_Servicio();
            if (id_servicio_resumen.equals(idServicio)) {
                position = i;
                i = entityAssociatedServices.size();
            }
        }
        return position;
    }

    private void animationInLineChange(boolean showLoader) {
        // Passing false requires service to be set. The header row is shown only for line "1", and
        // the detail block is hidden only for line "2".
        homefixedpb.setVisibility(showLoader ? View.VISIBLE : View.GONE);
        if (showLoader){
            homefixedlllineheader.setVisibility(View.GONE);
            homellFixedInfo.setVisibility(View.GONE);
        }
        else{
            homefixedlllineheader.setVisibility(service.getLinea_Negocio().equals("1")?View.VISIBLE:View.GONE);
            homellFixedInfo.setVisibility(service.getLinea_Negocio().equals("2")?View.GONE:View.VISIBLE);
        }
    }

    private void setGeneralError(boolean showError) {
        // The error and the content are mutually exclusive, and the host also hides its bottom
        // navigation while the error shows.
        ll_error.setVisibility(showError ? View.VISIBLE : View.GONE);
        ll_content.setVisibility(showError ? View.GONE : View.VISIBLE);
        ((HomeVC) getActivity()).hideNavigationBottom(showError);
    }

    private void setDebtsList() {
        // This replaces the summary adapter with one listing every service except those on
        // business line "2".
        AdapterRecyclerViewResumenKT adapterSummary = new AdapterRecyclerViewResumenKT(new ArrayList<>(), getActivity());
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        homerwfixeddetail.setLayoutManager(layoutManager);
        homerwfixeddetail.setAdapter(adapterSummary);
        List<AssociatedServiceORM> listAux = new ArrayList<>();
        for (AssociatedServiceORM c : servicesList) {
            if (!c.getLinea_Negocio().equals("2")) {
                listAux.add(c);
            }
        }

        adapterSummary.update(listAux);
    }

    private void initCRecyclerView(List<SubServicesItem> listDetailServices) {
        if(isAdded()) {
            // Old item views are removed before the layout manager and adapter are replaced.
            consumptionRView.removeAllViews();
            CenterZoomLayoutManager layoutManager = new CenterZoomLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            consumptionRView.setLayoutManager(layoutManager);
            List<SubServicesItem> listData;
            // The first mobile card rule decides which ordering and adapter are used, and the same
            // flag chooses the operation in setConsumption.
            if (GeneralConfigurationAC.loadConfigurationCardsModule().getMobileCardRules().get(0).isEnableUsageConsumptions()) {
                listData = Tools.orderListBySubServicesV2(listDetailServices);
                CustomAdapterMobileDetailV2KT adapter = new CustomAdapterMobileDetailV2KT(listData, getActivity(), getChildFragmentManager(), service.getId_Cuenta(), service.getLinea_Negocio(), HomeVC.generalConfiguration, service.getId_Servicio(), listener,true);
                consumptionRView.setAdapter(adapter);
            } else {
                listData = Tools.orderListBySubServices(listDetailServices);
                CustomAdapterMobileDetailKT adapter = new CustomAdapterMobileDetailKT(listData, getActivity(), getChildFragmentManager(), service.getId_Cuenta(), service.getLinea_Negocio(), HomeVC.generalConfiguration, service.getId_Servicio(), listener);
                consumptionRView.setAdapter(adapter);
            }

            // With more than two items the carousel opens on the second item, centred. After
            // layout, it scrolls back by half of the RecyclerView width minus the first child's
            // width. For example, a width of 1080 with an 800-wide child scrolls back 140 pixels.
            if (listData.size() > 2) {
                layoutManager.scrollToPosition(1);
                consumptionRView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The old fling listener is cleared because
                        // LinearSnapHelper.attachToRecyclerView throws when one is already set,
                        // which would happen when the list is redrawn.
                        consumptionRView.setOnFlingListener(null);
                        // If no child is laid out yet, the offset works out to zero.
                        int distanceFromStartToView = (consumptionRView.getWidth() - (consumptionRView.getChildAt(0) != null ? consumptionRView.getChildAt(0).getWidth() : consumptionRView.getWidth())) / 2;
                        consumptionRView.scrollBy(-distanceFromStartToView, 0);
                        if (consumptionRView.getOnFlingListener() == null) {
                            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
                            linearSnapHelper.attachToRecyclerView(consumptionRView);
                            circleIndicator2RCDI.attachToRecyclerView(consumptionRView, linearSnapHelper);
                        }
                    }
                });
            } else {
                consumptionRView.setOnFlingListener(null);
                if (consumptionRView.getOnFlingListener() == null) {
                    LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
                    linearSnapHelper.attachToRecyclerView(consumptionRView);
                    circleIndicator2RCDI.attachToRecyclerView(consumptionRView, linearSnapHelper);
                }
            }
        }

    }


    private void setAccreditationDays() {
        // The days are drawn only for lines other than "2". They come from the stored bill for the
        // current service's account.
        if (!service.getLinea_Negocio().equals("2")) {
            DatabaseHelper.getInstance(getActivity()).getBill(
                    getActivity(),
                    service.getId_Cuenta(),
                    new TaskAssociatedAccount() {
                        @Override
                        public void onSuccess(AssociatedAccountORM entityAssociatedAccount) {
                            if (entityAssociatedAccount != null) {
                                if (entityAssociatedAccount.getRemainingDays_Factura() != null) {
                                    homellRemainingDays.setVisibility(View.VISIBLE);
                                    hometvRemainingDaystitle.setText(Tools.lstTextTranslate.get("daysOfServiceAccreditation"));
                                    // One-digit counts are padded, so 7 becomes "07" and shows as
                                    // zero then seven. A count of 120 shows only "1" and "2".
                                    if (Integer.toString(entityAssociatedAccount.getRemainingDays_Factura()).length() == 1) {
                                        setImageNumDaysRemain("0" + Integer.toString(entityAssociatedAccount.getRemainingDays_Factura()));
                                    } else {
                                        setImageNumDaysRemain(Integer.toString(entityAssociatedAccount.getRemainingDays_Factura()));
                                    }
                                } else {
                                    homellRemainingDays.setVisibility(View.GONE);
                                }
                            } else {
                                homellRemainingDays.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // A failed read only logs. The days section keeps whatever it showed
                            // before.
                            Log.e(getClass().getSimpleName(), error);
                        }
                    }
            );
        } else {
            homellRemainingDays.setVisibility(View.GONE);
        }
    }

    private void setImageNumDaysRemain(String val) {
        // val must have at least two characters. Any non-digit, such as the minus of a negative
        // count, shows the zero image.
        switch (val.charAt(0)) {
            case '0':
                imvDaysRemN1.setImageResource(R.drawable.ic_numcero);
                break;
            case '1':
                imvDaysRemN1.setImageResource(R.drawable.ic_numuno);
                break;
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
            default:
                imvDaysRemN1.setImageResource(R.drawable.ic_numcero);
                break;
        }
        switch (val.charAt(1)) {
            case '0':
                imvDaysRemN2.setImageResource(R.drawable.ic_numcero);
                break;
            case '1':
                imvDaysRemN2.setImageResource(R.drawable.ic_numuno);
                break;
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
            default:
                imvDaysRemN2.setImageResource(R.drawable.ic_numcero);
                break;
        }
    }

    /**
     * Checks whether consumption records are stored for the current service:
     * requests them when there are none, otherwise shows the stored ones.
     */
    private void setConsumption() {
        DatabaseHelper.getInstance(getActivity()).getRCDIState(
                getActivity(),
                service.getId_Cuenta(),
                service.getId_Servicio(),
                new TaskResultCountServicesInterfaces() {
                    @Override
                    public void onResultCountData(Integer countListOfServices) {

                        // A null count does nothing. A zero count asks the host for the data,
                        // which comes back through update. Otherwise the stored records are shown
                        // directly, using the same configuration flag to choose between usage and
                        // detail consumption.
                        if (countListOfServices != null) {
                            if (countListOfServices == 0) {
                                if (GeneralConfigurationAC.loadConfigurationCardsModule().getMobileCardRules().get(0).isEnableUsageConsumptions()) {
                                    ((HomeVC) getActivity()).executeServices(Operations.GetUsageConsumptions, service);
                                } else {
                                    ((HomeVC) getActivity()).executeServices(Operations.RetrieveConsumptionDetailInformation, service);
                                }
                            } else {
                                if (GeneralConfigurationAC.loadConfigurationCardsModule().getMobileCardRules().get(0).isEnableUsageConsumptions()){
                                    getLineUsageConsumption();
                                } else {
                                    getLineConsumption();
                                }
                            }
                        }
                    }
                }
        );
    }
}
