/*
 * Builds the home screen: it binds its views with ButterKnife, fills every label from the
 * translated text map, shows or hides each section from home-module configuration flags, then
 * reads the user's grouped services from the local database to draw one row per group plus an
 * overall total. Two optional sections load in the background through presenters: benefit
 * highlights via FHomePresenter and online-turn info via CACDatesPresenter, whose results come
 * back through the View callbacks this fragment implements. Callbacks share state kept in fields
 * (currency symbol, the chosen benefit account, the joined business-line string). Order matters:
 * onAttach must store mActivity before onCreateView loads the user, bind must run before any label
 * is set, and initBenefitsBanner must store an account before executeServices reads it.
 */
package com.pelsarel.app.home.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.pelsarel.app.benefits.view.BenefitHomeVCKT;
import com.pelsarel.app.database.DatabaseHelper;
import com.pelsarel.app.database.model.User;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedService;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices;
import com.pelsarel.app.database.room.interfaces.TaskHomeGroupServices;
import com.pelsarel.app.database.room.interfaces.TaskListHomeGroupServices;
import com.pelsarel.app.home.R;
import com.pelsarel.app.home.R2;
import com.pelsarel.app.home.view.activity.HomeVC;
import com.pelsarel.app.home.view.adapter.BenefitsAdapter;
import com.pelsarel.app.home.view.adapter.PromoAdapter;
import com.pelsarel.app.schedule.view.activity.CACDatesScheduleVCKT;
import com.pelsarel.app.schedule.view.activity.CACDatesStoresVCKT;
import com.pelsarel.app.schedule.view.activity.CACDatesVCKT;
import com.pelsarel.app.services.presenter.CACDatesPresenter;
import com.pelsarel.app.services.presenter.FHomePresenter;
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey;
import com.pelsarel.app.utils.commons.AnalyticsAdobe;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.UserPreferences;
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC;
import com.pelsarel.app.utils.commons.utils.JSONRequestParser;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.CancelTolNumberResponse;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.RequestTolNumberResponse;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.RetrieveTolBranchListResponse;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.RetrieveTolNumberInfoResponse;
import com.pelsarel.app.utils.domain.modelo.CACDates.response.RetrieveTolServicesResponse;
import com.pelsarel.app.utils.domain.modelo.PresenterDTO;
import com.pelsarel.app.utils.domain.modelo.benefits.CouponsBenefitsAndPromotions;
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveBenefitAndPromotionResponse;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation.RetrieveConsumptionDetailInfoResponseAdapter;
import com.pelsarel.app.utils.model.HomeGroupedServices;
import com.pelsarel.app.utils.model.UserDTO;
import com.pelsarel.app.utils.model.configuracion.PromoByProfile;
import com.pelsarel.app.utils.model.configuracion.PromosItem;
import com.pelsarel.app.utils.view.interfaces.CallbackDialog;
import com.pelsarel.app.utils.view.interfaces.ListenerCards;
import com.pelsarel.app.utils.view.widget.NativeAlertBuilder;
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
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import javax.net.ssl.HttpsURLConnection;

import me.relex.circleindicator.CircleIndicator;

/**
 * Home fragment hosted by HomeVC, which it casts getActivity() to for navigation and modals; it
 * serves as the view for both presenters, but only the benefit-highlight, online-turn-info and
 * error callbacks act on results.
 */
public class FHomeVC extends Fragment implements FHomePresenter.View, CACDatesPresenter.View {


    @BindView(3788)
    AppCompatImageView lblHomeClick2BuyIcon;
    @BindView(R2.id.lblHomeClick2BuyArrow)
    AppCompatImageView lblHomeClick2BuyArrow;
    @BindView(R2.id.lblHomeClick2BuyTitle)
    TextView lblHomeClick2BuyTitle;
    @BindView(R2.id.lblHomeClick2BuyDetail)
    TextView lblHomeClick2BuyDetail;

    /**
     * Pager for benefit highlights, filled by populatePagerBenefits and paired with
     * circleIndicator; llyPromotionsCoupons is the block shown or hidden around it.
     */
    @BindView(5301)
    ViewPager viewpagerBenefits;
    @BindView(3110)
    LinearLayout llyPromotionsCoupons;


    /**
     * Profile edit link; tapping it or imv_edit_ic records an analytics action before opening the
     * profile.
     */
    @BindView(R2.id.txvPerfil)
    TextView txvPerfil;

    @BindView(3521)
    TextView txvCuentasClaro;
    @BindView(3534)
    TextView txvTotal;
    @BindView(3533)
    TextView txvServiciosServicios;
    @BindView(3532)
    TextView txvServiciosDetalle;
    @BindView(3530)
    TextView txvPromociones;
    @BindView(3531)
    TextView txvPromocionesDesc;
    @BindView(3524)
    TextView txvOpciones;
    @BindView(3528)
    TextView txvOpcionesDesc;
    @BindView(3525)
    TextView txvOpcionesAccede;
    @BindView(3529)
    TextView txvOpcionesPerfil;
    @BindView(R2.id.home_bt_pagar)
    Button home_bt_pagar;
    /**
     * Shows the summed total of all groups, or the no-payment text when the sum is zero or less,
     * and is hidden for prepaid-only users.
     */
    @BindView(3515)
    TextView home_tv_cantidad;
    @BindView(3523)
    TextView home_tv_nombre;
    /**
     * These cards are shown or hidden by validFlags from the home-module configuration, before any
     * data loads.
     */
    @BindView(R2.id.llyHomeProfile)
    CardView llyHomeProfile;
    @BindView(R2.id.llyHomeServices)
    CardView llyHomeServices;
    @BindView(R2.id.llyHomeSchedule)
    CardView llyHomeSchedule;
    @BindView(R2.id.llyHomeBenefits)
    CardView llyHomeBenefits;
    @BindView(3884)
    CardView llyHomeClick2Buy;
    @BindView(3888)
    LinearLayout llyHomePromotions;
    @BindView(3886)
    LinearLayout llyHomeOptions;
    @BindView(3469)
    ImageView home_iv_cantidad;
    @BindView(R2.id.imv_edit_ic)
    ImageView imv_edit_ic;

    /**
     * Error panel and content panel are always toggled as opposites by setFragmentView.
     */
    @BindView(3501)
    LinearLayout ll_error;

    @BindView(3499)
    LinearLayout ll_content;
    @BindView(3522)
    TextView tv_error;
    @BindView(3541)
    NestedScrollView home_vw_main;

    /**
     * Pull-to-refresh title and last-update line, written by setLastUpdateTime or
     * setTextSharePreferencesPTR.
     */
    @BindView(4799)
    TextView txtPtrTitle;
    @BindView(4800)
    TextView txtPtrUpdate;

    /**
     * Each indicator is attached to its pager only after that pager gets an adapter: this one to
     * the benefits pager, circleIndicatorPromo to the promotions pager.
     */
    @BindView(3062)
    CircleIndicator circleIndicator;
    @BindView(5302)
    ViewPager viewpagerPromo;
    @BindView(3064)
    CircleIndicator circleIndicatorPromo;

    /******** Home Detalle *****/

    @BindView(3470)
    CircleImageView profileImage;

    /**
     * Set in onAttach only when the context is an Activity; used to load the user record in
     * onCreateView.
     */
    private Activity mActivity;


    private View view;
    /**
     * Loaded once per view creation; its rut is sent in the online-turn request.
     */
    private UserDTO userDTO;
    /**
     * Account chosen by initBenefitsBanner; its business line becomes the numeric argument of the
     * benefit request.
     */
    private AssociatedServiceORM associatedServicesBenefit;
    /**
     * Filled from the grouped services in setFragmentView; symbolCurrency is derived from it and
     * prefixed to every amount, so both are only valid after that callback runs.
     */
    private String currency = "";
    private String symbolCurrency;
    /**
     * Stays unset when the host does not implement ListenerCards, because onAttach only prints the
     * cast failure.
     */
    private ListenerCards listener;
    private UserPreferences userPreferences;
    private QualtricsSurvey survey;


    /*TURNONLINE*/
    @BindView(5189)
    TextView txvTitle_TurnoOnline;
    @BindView(3536)
    TextView home_tv_turn_online;
    @BindView(3535)
    TextView home_tv_turn_detalle;
    @BindView(2907)
    AppCompatImageView banner_turnoOnline;
    @BindView(R2.id.lnl_turno_online)
    CardView llyTurnoOnline;
    @BindView(4128)
    ProgressBar pb_turnoonline;

    //BenefitAndPromotionHighlight
    @BindView(4693)
    TextView tv_title_clarofans;
    @BindView(3527)
    TextView txvOpcionesBenefit;
    @BindView(3526)
    TextView txvOpcionesAccedeBenefit;
    @BindView(4124)
    ProgressBar pb_clarofans;
    /**
     * Appointment card title and description, filled in setTextTranslate.
     */
    @BindView(3519)

    TextView home_tv_citas_detalle;
    @BindView(3518)
    TextView home_tv_citas_citas;

    //HomeGroup
    @BindView(4244)
    RelativeLayout rl_homegroup;
    @BindView(4125)
    ProgressBar pb_homegroup;
    @BindView(R2.id.container_turnoOnline)
    LinearLayout container_turnoOnline;

    /**
     * Recreated on each setLastUpdateTime call with the device locale, so the stored date text
     * follows the locale active at that moment.
     */
    private DateFormat lastUpdateFormat;
    /**
     * Reused for each promotion profile rule in drawBanners; it holds the last rule compiled.
     */
    private Pattern pattern;

    /**
     * Only read when building the online-turn request; nothing in this class assigns them, so they
     * are sent as 0.
     */
    private long serviceID, branchID;

    /**
     * Business-line codes of all associated accounts joined in list order; rebuilt on every
     * drawBanners result.
     */
    private String LOBConcatenados = "";

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public FHomeVC() {
        // Required empty public constructor
    }

    /**
     * No arguments are stored; all data is loaded in onCreateView.
     */
    public static FHomeVC newInstance() {

        FHomeVC fragment = new FHomeVC();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes; the view is still
        // recreated, so onCreateView runs again each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_home, container, false);

        //BIND
        ButterKnife.bind(this, view);

        // Must run after bind because it writes to bound views; it also sets the pull-to-refresh
        // text.
        setTextTranslate();
        userPreferences = Tools.getUserPreferences();

        // Shows the group spinner and hides the group list until setFragmentView's data path calls
        // showHomeGroupInfo(true).
        showHomeGroupInfo(false);

        ((HomeVC) getActivity()).setProfileImageNavigationDrawer();
        setProfileImage();
        // Relies on mActivity set in onAttach; if the host was not an Activity this receives null.
        userDTO = DatabaseHelper.loadUserInfo(mActivity);

        validFlags();

        // A forced update shows the update alert and skips building the view; an optional one
        // shows the alert only when Tools.validateCache returns true for the given argument,
        // otherwise the view is built.
        if (HomeVC.generalConfiguration.getNewUpdate().isUpdateAvailable()) {
            if (HomeVC.generalConfiguration.getNewUpdate().isForcedUpdate()) {
                UpdateAlertBuilder.getInstance(getActivity()).execute();
            } else {
                if (Tools.validateCache(userPreferences, getActivity(), 3))
                    UpdateAlertBuilder.getInstance(getActivity()).execute();
                else
                    setFragmentView();
            }
        } else {
            setFragmentView();
        }
        // Benefits load only when the flag is on; otherwise the section and its spinner are both
        // hidden at once.
        if (GeneralConfigurationAC.loadConfigurationHomeModule().isEnableBenefitsButtons())
            initBenefitsBanner();
        else
            showClaroFansInfo(false, false);

        // Online-turn info is requested only when both the home flag and the module flag are true.
        if(GeneralConfigurationAC.loadConfigurationHomeModule().isEnableOnlineTurnButton() && GeneralConfigurationAC.loadModulesConfiguration().isShowOnlineTurn()) {
            retrieveTOLNumberInfo();
        }else{
            showTurnoOnLine(false,false);
        }


        // The survey helper is started here and receives user and first-service data later in
        // setFragmentView.
        survey = QualtricsSurvey.getInstance(getActivity());
        survey.startValidation();


        // Runs after the flow above, so it may overwrite the refresh text set during
        // setTextTranslate.
        onRefresh();

        return view;
    }

    /**
     * A pending smart-refresh flag is consumed (set to false) and the current time recorded;
     * without it the stored time is shown.
     */
    private void onRefresh() {

        if (Tools.getUserPreferences().getStateSmartPullToRefresh()) {
            Tools.getUserPreferences().setStateSmartPullToRefresh(false);
            setLastUpdateTime(new Date());
        } else {
            setTextSharePreferencesPTR();
        }
    }

    /**
     * Stores the formatted time under "PTRLastDate", shows it after the translated prefix, and
     * marks "PTRDone" so later calls read the stored value; a null date does nothing.
     */
    private void setLastUpdateTime(Date date) {
        if (date != null) {
            // Pattern gives a two-digit day, an unpadded month, four-digit year, a period, then
            // 24-hour time.
            lastUpdateFormat = new SimpleDateFormat("dd/M/yyyy. HH:mm", Locale.getDefault());
            Tools.getUserPreferences().setConfiguration("PTRLastDate", lastUpdateFormat.format(date));
            txtPtrTitle.setText(Tools.lstTextTranslate.get("swipePullToRefresh"));
            txtPtrUpdate.setText(Tools.lstTextTranslate.get("swipePullToRefreshDate") + " " + lastUpdateFormat.format(date));
            //Shared preferences
            Tools.getUserPreferences().persistBoolForKey("PTRDone", Boolean.TRUE);
        }
    }

    /**
     * First run (PTRDone unset, default false) records the current time; afterwards the saved
     * "PTRLastDate" text is shown, or an empty suffix if none was saved.
     */
    public void setTextSharePreferencesPTR() {
        if (Tools.getUserPreferences().getBooleanForKey("PTRDone", Boolean.FALSE) == Boolean.FALSE) {
            setLastUpdateTime(new Date());
        } else {
            if (Tools.getUserPreferences() != null) {
                txtPtrTitle.setText(Tools.lstTextTranslate.get("swipePullToRefresh"));
                txtPtrUpdate.setText(Tools.lstTextTranslate.get("swipePullToRefreshDate") + " " + Tools.getUserPreferences().getConfiguration("PTRLastDate", ""));
            }
        }

    }

    /**
     * Builds the group rows in two chained database reads: all grouped services for the user's
     * country, then one more group appended to them; the prepaid check below is started in
     * parallel and its callback may run before or after them.
     */
    public void setFragmentView() {

        // Final so both callbacks can capture it; they share this single list.
        final List<HomeGroupedServices> groupedServicesList = new ArrayList<>();

        if (isAdded()) {
            DatabaseHelper.getInstance(getActivity()).getHomeServices(getActivity(), userPreferences.getCountry(), new TaskListHomeGroupServices() {
                @Override
                public void onSucces(List<HomeGroupedServices> results) {
                    // Cleared so a repeated callback replaces rather than appends the earlier
                    // results.
                    groupedServicesList.clear();
                    if (results != null)
                        groupedServicesList.addAll(results);

                    DatabaseHelper.getInstance(getActivity()).getHomeTodoClaroServices(getActivity(), new TaskHomeGroupServices() {
                        @Override
                        public void onSucces(HomeGroupedServices results) {
                            BigDecimal sumaServicios = new BigDecimal(0);
                            try {
                                // The currency is taken from the country groups only, before the
                                // second group is appended.
                                currency = Tools.getCurrencyServicesAsociated(groupedServicesList);
                                symbolCurrency = Tools.getCurrencyType(currency, getActivity());
                                if (results != null)
                                    groupedServicesList.add(results);


                                if (groupedServicesList != null) {
                                    // With no groups at all, the error panel replaces the content
                                    // and the host shows its modal.
                                    if (groupedServicesList.size() == 0) {
                                        ll_error.setVisibility(View.VISIBLE);
                                        ll_content.setVisibility(View.GONE);
                                        tv_error.setText(Tools.getTextsFromACGlobalOrLocal("genericError"));
                                        ((HomeVC) getActivity()).showModalWindow();
                                    } else {
                                        // Survey data uses the first group's service type and
                                        // business line.
                                        survey.prepareDataToSend(User.getInstance(getActivity()).getUserProfileID(), User.getInstance(getActivity()).geteMail(), groupedServicesList.get(0).getServiceType(), groupedServicesList.get(0).getLOB(), FHomeVC.class.getSimpleName());

                                        ll_error.setVisibility(View.GONE);
                                        ll_content.setVisibility(View.VISIBLE);


                                        LinearLayout bodyLayout;
                                        // Found through the activity, not this fragment's view.
                                        bodyLayout = getActivity().findViewById(R.id.home_ll_detalles);
                                        // Removes rows from a previous run so reloading does not
                                        // duplicate them.
                                        bodyLayout.removeAllViews();

                                        LayoutInflater inflater = getActivity().getLayoutInflater();

                                        for (final HomeGroupedServices groupedServices : groupedServicesList) {

                                            View layout = inflater.inflate(R.layout.layout_home_detalle, null, false);

                                            TextView txvNombre = layout.findViewById(R.id.home_detalle_tv_cuenta);
                                            TextView txvTotal = layout.findViewById(R.id.home_detalle_tv_total);
                                            TextView txvDetail = layout.findViewById(R.id.home_detalle_tv_detalle);

                                            AppCompatImageView icono = layout.findViewById(R.id.home_detalle_iv_cuenta);

                                            txvDetail.setText(Tools.lstTextTranslate.get("viewDetails"));

                                            txvNombre.setText(groupedServices.getGroupName());
                                            icono.setImageResource(groupedServices.getGroupIcon());

                                            // Only a positive total is shown as money: for example
                                            // 12.345 is rounded half-up to 12.35, formatted by
                                            // Tools.numberFormat and prefixed with the symbol;
                                            // zero or negative shows the no-payment text.
                                            if (groupedServices.getTotal().floatValue() > 0)
                                                txvTotal.setText(symbolCurrency.concat(Tools.numberFormat(getActivity(), groupedServices.getTotal().setScale(2, BigDecimal.ROUND_HALF_UP).toString())));
                                            else
                                                txvTotal.setText(Tools.lstTextTranslate.get("noPayment"));

                                            // Clears the stored summary id before the host
                                            // switches to the tab named after this group.
                                            txvDetail.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    cleanResumenID();
                                                    ((HomeVC) getActivity()).redirectTab(groupedServices.getGroupName());
                                                }
                                            });

                                            // Every group's total is added, including zero and
                                            // negative ones, so a negative group lowers the sum.
                                            sumaServicios = sumaServicios.add(groupedServices.getTotal());

                                            bodyLayout.addView(layout);
                                        }

                                        // For example groups of 10.50 and 0 give 10.50, shown with
                                        // the symbol while the amount icon is hidden.
                                        if (sumaServicios.floatValue() > 0) {
                                            home_tv_cantidad.setText(symbolCurrency.concat(Tools.numberFormat(getActivity().getApplicationContext(), sumaServicios.setScale(2, BigDecimal.ROUND_HALF_UP).toString())));
                                            home_iv_cantidad.setVisibility(View.GONE);
                                        } else {
                                            // The button is disabled and greyed only when it still
                                            // carries the pay-bill label; when the prepaid check
                                            // has already switched it to top-up, it stays usable.
                                            if (home_bt_pagar.getText().equals(Tools.lstTextTranslate.get("payBill"))) {
                                                home_bt_pagar.setClickable(false);
                                                home_bt_pagar.setEnabled(false);
                                                home_bt_pagar.setBackgroundColor(Color.GRAY);
                                            }
                                        }
                                        // Refreshes the greeting now that data has loaded.
                                        setFileAlias();

                                        if (GeneralConfigurationAC.loadConfigurationHomeModule().isEnablePromotionsSection())
                                            drawBanners();
                                        showHomeGroupInfo(true);
                                        // One-shot flag: the evaluation incentive check runs once
                                        // after a successful recharge, and the flag is then
                                        // cleared.
                                        if (Tools.isBanderaRecargaExitosa()) {
                                            Tools.validateEvaluationIncentive(getActivity(), HomeVC.generalConfiguration);
                                            Tools.setBanderaRecargaExitosa(false);
                                        }

                                    }

                                } else {
                                    showGeneralError();
                                }
                            } catch (Exception e) {
                                showGeneralError();
                            }

                        }
                    });
                }

                @Override
                public void onError(Object object) {
                    Log.i("********************* ", " onError  *********************");

                    ((HomeVC) getActivity()).showModalWindow();
                }
            });

            // validate the prepaid or postpaid line
            DatabaseHelper.getInstance(getActivity()).validateOnlyPrepaid(getActivity(), categoryAccountType -> {
                // A result of 0 switches the button to top-up and hides all amount views; any
                // other value restores the pay-bill label and shows them.
                if(categoryAccountType==0){
                    home_bt_pagar.setText(Tools.lstTextTranslate.get("topUpBtn"));
                    txvTotal.setVisibility(View.GONE);
                    home_tv_cantidad.setVisibility(View.GONE);
                    home_iv_cantidad.setVisibility(View.GONE);
                }else{
                    home_bt_pagar.setText(Tools.lstTextTranslate.get("payBill"));
                    txvTotal.setVisibility(View.VISIBLE);
                    home_tv_cantidad.setVisibility(View.VISIBLE);
                    home_iv_cantidad.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * Refreshes the greeting each time the screen returns, so an alias saved elsewhere appears.
     */
    @Override
    public void onResume() {
        super.onResume();
        setFileAlias();
    }

    /**
     * Picks one associated account; when one is found the benefits spinner shows and the highlight
     * request starts, when none is found nothing changes, and on error the section is hidden.
     */
    private void initBenefitsBanner() {

        if (isAdded()) {
            DatabaseHelper.getInstance(getActivity())
                    .getOneAssociatedService(getActivity(), new TaskAssociatedService() {
                        @Override
                        public void onSucces(AssociatedServiceORM result) {

                            associatedServicesBenefit = result;

                            if (associatedServicesBenefit != null) {
                                showClaroFansInfo(false, true);
                                executeServices(Operations.RetrieveBenefitAndPromotionHighlight);
                            }
                        }

                        @Override
                        public void onError(String error) {

                            showClaroFansInfo(false, false);
                        }
                    });
        }

    }

    /**
     * Only the benefit highlight operation builds a body; any other operation sends "[]". The body
     * is wrapped in brackets, so one object becomes a one-element JSON array.
     */
    private void executeServices(Operations operation) {
        String json = "";
        switch (operation) {
            case RetrieveBenefitAndPromotionHighlight:
                String userProfileID = User.getInstance(getActivity()).getUserProfileID();
                // The account's business line must be numeric; Integer.parseInt throws otherwise
                // and nothing here catches it.
                json = JSONRequestParser.ObtenerJSONGBenefits(Integer.parseInt(associatedServicesBenefit.getLinea_Negocio()), userProfileID,
                        null, null, operation);
                break;

        }

        // A new presenter per call; its result returns through
        // retrieveBenefitAndPromotionHighlight or the two-argument showMessageError.
        FHomePresenter fHomePresenter = new FHomePresenter();
        fHomePresenter.setView(this);
        fHomePresenter.executeMobileFirst(operation, "[" + json + "]", getActivity());
    }

    /**
     * Greeting reads "¡", the translated header, a name and "!": the alias from a non-empty
     * "<profile id>.txt" in the external cache directory when present, otherwise the user's name,
     * or nothing when the user has no name.
     */
    public void setFileAlias() {
        File mCacheDir = null;
        // Below that API level the cache directory stays null and is passed as is to the file
        // check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
            mCacheDir = getActivity().getExternalCacheDir();

        String mFileName_alias = User.getInstance(getActivity()).getUserProfileID();
        String text_alias = "";
        String val_boolean = "";

        boolean isVal_file_boolean = Tools.verificationFileAlias(mCacheDir, mFileName_alias);

        if (isVal_file_boolean == true) {
            File alias_file = new File(mCacheDir, mFileName_alias + ".txt");
            text_alias = Tools.readAliasValidation(alias_file);
            if (text_alias.isEmpty()) {
                home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + User.getInstance(getActivity()).getNombre() + "!"));
            } else {
                val_boolean = text_alias;
                // The alias is used only when the user record also has a name; otherwise the name
                // part is empty.
                home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + (User.getInstance(getActivity()).getNombre() != null ? val_boolean : "") + "!"));
            }
        } else {
            home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + (User.getInstance(getActivity()).getNombre() != null ? User.getInstance(getActivity()).getNombre() : "") + "!"));
        }
    }

    /**
     * Loads the user's image into the round profile view, keyed by profile id.
     */
    public void setProfileImage() {
        Tools.setUserProfileImage(getActivity(), profileImage, User.getInstance(
                getActivity()).getUserProfileID());
    }

    /**
     * Drops the inflated view reference; onCreateView builds and binds a fresh one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // To destroy resources
        this.view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Optional
    @OnClick({R2.id.home_bt_pagar, R2.id.llyHomeBenefits, R2.id.llyHomeProfile,
            R2.id.llyHomeServices, R2.id.llyHomeSchedule, R2.id.txvPerfil,
            R2.id.imv_edit_ic, R2.id.lblHomeClick2BuyArrow, R2.id.lblHomeClick2BuyTitle,
            R2.id.lblHomeClick2BuyDetail, R2.id.container_turnoOnline, R2.id.lnl_turno_online})
    public void onClick(View view) {

        // R.id values are not constants in this module, so no switch here
        int id = view.getId();
        if (id == R.id.home_bt_pagar) {
            // The prepaid state is read again at tap time: 0 records a recharge action and opens
            // the recharge page, anything else records a bill-payment action and opens payment.
            DatabaseHelper.getInstance(getActivity()).validateOnlyPrepaid(getActivity(), prepaid -> {
                if(prepaid==0){
                    AnalyticsAdobe.getInstance(getActivity()).getActionHomeRecargar();
                    ((HomeVC) Objects.requireNonNull(getActivity())).recargaWebView();
                }else{
                    AnalyticsAdobe.getInstance(getActivity()).getActionHomePagarFactura();
                    ((HomeVC) Objects.requireNonNull(getActivity())).pagoWebView();
                }

            });
        } else if (id == R.id.llyHomeBenefits || id == R.id.home_iv_opciones_Benefitarrow) {
            // Stored promotion data is deleted before the benefits screen opens.
            DatabaseHelper.deleteDataPromotionsRoom(getActivity());
            startActivity(new Intent(getActivity(), BenefitHomeVCKT.class));
        } else if (id == R.id.llyHomeSchedule) {
            // The native appointments screen opens only when the module is shown and its web-view
            // mode is off; otherwise the tap does nothing.
            if (GeneralConfigurationAC.loadModulesConfiguration().isShowScheduleModule())
                if (!GeneralConfigurationAC.loadConfigurationScheduleModule().isEnableWebViewModule()) {
                    startActivity(new Intent(getActivity(), CACDatesVCKT.class));
                }
        } else if (id == R.id.lblHomeClick2BuyArrow || id == R.id.lblHomeClick2BuyDetail
                || id == R.id.lblHomeClick2BuyTitle) {
            ((HomeVC) Objects.requireNonNull(getActivity())).contratarFragment();
        } else if (id == R.id.llyHomeProfile) {
            ((HomeVC) Objects.requireNonNull(getActivity())).perfilFragment();
        } else if (id == R.id.txvPerfil || id == R.id.imv_edit_ic) {
            AnalyticsAdobe.getInstance(getActivity()).getActionHomeEditar();
            ((HomeVC) Objects.requireNonNull(getActivity())).perfilFragment();
        } else if (id == R.id.llyHomeServices) {
            // Clears the summary id, shows all accounts, turns off the stored PullToRefresh
            // setting and repaints tabs with no selection.
            cleanResumenID();
            ((HomeVC) Objects.requireNonNull(getActivity())).visualizaMisCuentas();
            userPreferences.setConfiguration("PullToRefresh", false);
            ((HomeVC) getActivity()).pintarTabs("");
        } else if (id == R.id.container_turnoOnline) {
            // The container opens the schedule screen; the card below opens the store list, tagged
            // with the home activity as origin.
            startActivity(new Intent(getActivity(), CACDatesScheduleVCKT.class));
        } else if (id == R.id.lnl_turno_online) {
            Intent intent = new Intent(getActivity(), CACDatesStoresVCKT.class);
            intent.putExtra("ActivityOrigin", HomeVC.class.getSimpleName());
            startActivity(intent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Shows promotion banners when a profile rule matches the user's accounts; a failed account
     * read does nothing.
     */
    private void drawBanners() {

        DatabaseHelper.getInstance(getActivity()).getAssociatedAccounts(false, getActivity(), new TaskAssociatedServices() {

            @Override
            public void onSuccess(List<AssociatedServiceORM> associatedServices) {
                // Joins the line-of-business codes of every associated account, in list order,
                // into one string, anew on each call.
                LOBConcatenados = "";
                for (AssociatedServiceORM asociado : associatedServices) {
                    LOBConcatenados += asociado.getLinea_Negocio();
                }

                // With no accounts, or only empty codes, the result is only logged and no banner
                // is drawn.
                if (LOBConcatenados.length() == 0) {
                    Log.i("********************* ", " LOBConcatenados == 0 *********************");
                } else {
                    // Each rule is a regex that must match the whole joined string: for accounts
                    // "1" and "3" the string is "13", so "1.*" matches and "3" does not; each
                    // matching rule replaces the pager adapter, so the last match wins.
                    List<PromoByProfile> promos = HomeVC.generalConfiguration.getHomePromo().getPromoByProfile();
                    for (int i = 0; i < promos.size(); i++) {
                        try {
                            pattern = Pattern.compile(promos.get(i).getPromoProfileRule());
                            if (pattern.matcher(LOBConcatenados).matches()) {
                                //Muestra la promocion y obtiene los banners
                                llyHomePromotions.setVisibility(View.VISIBLE);
                                List<PromosItem> promosItems = HomeVC.generalConfiguration.getHomePromo().getPromoByProfile().get(i).getPromos();
                                // The child fragment manager is only used while the fragment is
                                // attached.
                                if (isAdded()) {
                                    viewpagerPromo.setAdapter(new PromoAdapter(getChildFragmentManager(), promosItems));
                                    circleIndicatorPromo.setViewPager(viewpagerPromo);
                                }
                            }

                        } catch (PatternSyntaxException pse) {
                            pse.printStackTrace();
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
     * Fills every static label from the translated map by key; a missing key yields null text.
     */
    public void setTextTranslate() {
        home_tv_citas_detalle.setText(Tools.lstTextTranslate.get("cacDateDescription"));
        txvPerfil.setText(Tools.lstTextTranslate.get("title"));
        home_tv_citas_citas.setText(Tools.lstTextTranslate.get("cacDateTitle"));
        txvCuentasClaro.setText(Tools.lstTextTranslate.get("homeDescription"));
        txvTotal.setText(Tools.lstTextTranslate.get("totalToPay"));
        // Initial values: no-payment amount and pay-bill label, replaced once totals and prepaid
        // state arrive.
        home_tv_cantidad.setText(Tools.lstTextTranslate.get("noPayment"));
        home_bt_pagar.setText(Tools.lstTextTranslate.get("payBill"));
        txvPromociones.setText(Tools.lstTextTranslate.get("promo"));
        txvPromocionesDesc.setText(Tools.lstTextTranslate.get("promoDescriptions"));
        txvOpciones.setText(Tools.lstTextTranslate.get("moreOptions"));
        txvOpcionesDesc.setText(Tools.lstTextTranslate.get("optionsDescriptions"));
        txvOpcionesPerfil.setText(Tools.lstTextTranslate.get("header_profile"));
        txvOpcionesAccede.setText(Tools.lstTextTranslate.get("profileDescription_home"));
        tv_title_clarofans.setText(Tools.lstTextTranslate.get("promo"));
        txvOpcionesBenefit.setText(Tools.lstTextTranslate.get("claroFanTitle"));
        txvOpcionesAccedeBenefit.setText(Tools.lstTextTranslate.get("claroFanDescription"));
        txvServiciosServicios.setText(Tools.lstTextTranslate.get("myService"));
        txvServiciosDetalle.setText(Tools.lstTextTranslate.get("servicesDescription"));
        lblHomeClick2BuyTitle.setText(Tools.lstTextTranslate.get("weCallYouTitle"));
        lblHomeClick2BuyDetail.setText(Tools.lstTextTranslate.get("weCallYouDescription"));
        txtPtrTitle.setText(Tools.lstTextTranslate.get("swipePullToRefresh"));
        /*TURNONLINE*/
        home_tv_turn_online.setText(Tools.lstTextTranslate.get("tolTitle"));
        home_tv_turn_detalle.setText(Tools.lstTextTranslate.get("tolDescription"));
        txvTitle_TurnoOnline.setText(Tools.lstTextTranslate.get("tolTitle"));
        setTextSharePreferencesPTR();
    }

    /**
     * Re-reads the preferences and stores an empty "idServicioResumen" before leaving for a
     * service view.
     */
    private void cleanResumenID() {
        userPreferences = Tools.getUserPreferences();
        userPreferences.setConfiguration("idServicioResumen", "");
    }

    /**
     * Applies each home-module flag to its card; the options block stays visible if profile,
     * services, schedule or click-to-buy is enabled, while the benefits and online-turn flags do
     * not affect it.
     */
    private void validFlags() {

        boolean ENABLE_PROFILE_BTN = GeneralConfigurationAC.loadConfigurationHomeModule().isEnableMyProfileButton();
        boolean ENABLE_SERVICES_BTN = GeneralConfigurationAC.loadConfigurationHomeModule().isEnableMyServicesButton();
        boolean ENABLE_SCHEDULE_BTN = GeneralConfigurationAC.loadConfigurationHomeModule().isEnableScheduleButton();
        boolean ENABLE_PROMOTIONS_SECTION = GeneralConfigurationAC.loadConfigurationHomeModule().isEnablePromotionsSection();
        boolean ENABLE_CLICK_BTN = GeneralConfigurationAC.loadConfigurationHomeModule().isEnableClick2BuyButton();
        boolean ENABLE_BENEFITS_BTN = GeneralConfigurationAC.loadConfigurationHomeModule().isEnableBenefitsButtons();
        boolean ENABLE_TURN_BTN = GeneralConfigurationAC.loadConfigurationHomeModule().isEnableOnlineTurnButton();


        llyHomeProfile.setVisibility(ENABLE_PROFILE_BTN ? View.VISIBLE : View.GONE);
        llyHomeServices.setVisibility(ENABLE_SERVICES_BTN ? View.VISIBLE : View.GONE);
        llyHomeSchedule.setVisibility(ENABLE_SCHEDULE_BTN ? View.VISIBLE : View.GONE);
        llyHomePromotions.setVisibility(ENABLE_PROMOTIONS_SECTION ? View.VISIBLE : View.GONE);
        llyHomeClick2Buy.setVisibility(ENABLE_CLICK_BTN ? View.VISIBLE : View.GONE);
        llyHomeBenefits.setVisibility(ENABLE_BENEFITS_BTN ? View.VISIBLE : View.GONE);
        llyHomeOptions.setVisibility(ENABLE_PROFILE_BTN || ENABLE_SERVICES_BTN || ENABLE_SCHEDULE_BTN || ENABLE_CLICK_BTN ? View.VISIBLE : View.GONE);
        llyTurnoOnline.setVisibility(ENABLE_TURN_BTN ? View.VISIBLE : View.GONE);

    }

    /**
     * Populate the data in our viewpager of Benefits
     *
     * @param retrieveBenefitAndPromotionResponse response object
     */
    private void populatePagerBenefits(final RetrieveBenefitAndPromotionResponse retrieveBenefitAndPromotionResponse) {
        if (retrieveBenefitAndPromotionResponse != null) {
            if (retrieveBenefitAndPromotionResponse.isSuccessful() && retrieveBenefitAndPromotionResponse.getStatusCode() == HttpsURLConnection.HTTP_OK) {
                List<CouponsBenefitsAndPromotions> couponsBenefitsAndPromotionsList = null;
                couponsBenefitsAndPromotionsList = Tools.getListPagerPromotionsBenefits(retrieveBenefitAndPromotionResponse.getRetrieveBenefitAndPromotionHighlightResponse().getBenefitAndPromotionHighlight(), null);

                viewpagerBenefits.setAdapter(new BenefitsAdapter(getChildFragmentManager(), couponsBenefitsAndPromotionsList));
                circleIndicator.setViewPager(viewpagerBenefits);
                showClaroFansInfo(true, false);
            } else {
                showClaroFansInfo(false, false);
            }
        } else {
            showClaroFansInfo(false, false);
        }
    }


    /**
     * Shows the spinner with the section hidden, then sends the user's rut with serviceID and
     * branchID; if building or sending throws, for example with no user loaded, both are hidden.
     */
    private void retrieveTOLNumberInfo() {
        String json = "";
        try {
            showTurnoOnLine(false, true);
            json = JSONRequestParser.JsonRequestCACS(getActivity(), Operations.RetrieveTOLNumberInfo, userDTO.getRut(), serviceID, null, null, null, null, null, branchID, null);
            CACDatesPresenter cacDatesPresenter = new CACDatesPresenter();
            cacDatesPresenter.setView(this);
            cacDatesPresenter.executeService(Operations.RetrieveTOLNumberInfo, "[" + json + "]", getActivity());

        } catch (Exception e) {
            e.printStackTrace();
            showTurnoOnLine(false, false);
        }
    }

    /**
     * The section is shown only when the response is non-null, successful, HTTP 200, has a body,
     * acknowledges "SUCCESS" and carries turn info; every other case hides it. A thrown exception
     * is only printed, leaving visibility as it was.
     */
    @Override
    public void RetrieveTOLNumberInfo(RetrieveTolNumberInfoResponse retrieveTolNumberInfoResponse) {
        try {
            if (retrieveTolNumberInfoResponse != null) {
                if (retrieveTolNumberInfoResponse.isSuccessful()) {
                    if (retrieveTolNumberInfoResponse.getStatusCode() == HttpsURLConnection.HTTP_OK) {
                        if (retrieveTolNumberInfoResponse.getRetrieveTolNumberInfoResponseBody() != null) {
                            if (retrieveTolNumberInfoResponse.getRetrieveTolNumberInfoResponseBody().getAcknowledgementIndicator().equals("SUCCESS") && (retrieveTolNumberInfoResponse.getRetrieveTolNumberInfoResponseBody().getTolNumberInfo() != null)) {
                                showTurnoOnLine(true, false);
                            } else {
                                showTurnoOnLine(false, false);
                            }
                        } else {
                            showTurnoOnLine(false, false);
                        }
                    } else {
                        showTurnoOnLine(false, false);
                    }
                } else {
                    showTurnoOnLine(false, false);
                }
            } else {
                showTurnoOnLine(false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This screen only sends the turn-info request, so the other online-turn results need no
     * handling.
     */
    @Override
    public void RequestTOLNumber(RequestTolNumberResponse requestTolNumberResponse) {

    }

    @Override
    public void CancelTOLNumber(CancelTolNumberResponse cancelTolNumberResponse) {

    }

    @Override
    public void RetrieveTOLBranchList(RetrieveTolBranchListResponse retrieveTolBranchListResponse) {

    }

    @Override
    public void RetrieveTOLServices(RetrieveTolServicesResponse retrieveTolServicesResponse) {

    }

    /**
     * Benefit results go straight to populatePagerBenefits, which handles null and failed
     * responses.
     */
    @Override
    public void retrieveBenefitAndPromotionHighlight(RetrieveBenefitAndPromotionResponse response) {
        populatePagerBenefits(response);
    }

    /**
     * Only a failed benefit request changes the screen, hiding that section; errors for other
     * operations are ignored.
     */
    @Override
    public void showMessageError(String message, Operations operations) {

        switch (operations){
            case RetrieveBenefitAndPromotionHighlight:
                showClaroFansInfo(false, false);
                break;

            default: break;

        }
    }

    /**
     * Any error through this overload hides the online-turn section and its spinner, whatever the
     * operation.
     */
    @Override
    public void showMessageError(String message) {
        showTurnoOnLine(false, false);
    }

    /**
     * Shown only while attached; confirming closes the session and cancelling leaves the screen as
     * it is.
     */
    private void showGeneralError() {
        if (isAdded()) {
            new NativeAlertBuilder(Operations.ErrorDialog, null, Tools.lstTextTranslate.get("genericError"), false, getActivity())
                    .showDialog(new CallbackDialog() {
                        @Override
                        public void onConfirmButton() {
                            User.closeSesion(getActivity());
                        }

                        @Override
                        public void onCancelButton() {
                        }
                    });
        }
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void retrieveConsumptionDetailInformation(RetrieveConsumptionDetailInfoResponseAdapter retrieveConsumptionDetailInfoResponseAdapter, PresenterDTO presenter) {

    }

    @Override
    public void hideLoading() {
    }

    /**
     * Stores the host as mActivity and, when it implements ListenerCards, as listener; a failed
     * cast is printed, not thrown.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        try {
            listener = (ListenerCards) context;
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * true shows the group list and hides its spinner; false does the reverse.
     */
    private void showHomeGroupInfo(boolean state) {
        pb_homegroup.setVisibility(state ? View.GONE : View.VISIBLE);
        rl_homegroup.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * The two flags are independent: (false, true) means loading, (true, false) shown, (false,
     * false) hidden.
     */
    private void showClaroFansInfo(boolean state, boolean isLoading) {
        llyPromotionsCoupons.setVisibility(state ? View.VISIBLE : View.GONE);
        pb_clarofans.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Same two flags for the online-turn container and its spinner.
     */
    private void showTurnoOnLine(boolean state, boolean isLoading) {
        container_turnoOnline.setVisibility(state ? View.VISIBLE : View.GONE);
        pb_turnoonline.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }


}
