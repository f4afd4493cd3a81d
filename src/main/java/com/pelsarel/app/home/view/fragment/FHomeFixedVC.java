/*
 * Drives a home screen fragment for the user's TV, internet and fixed-line services. It inflates
 * and binds the layout, greets the user, reads the associated services from the local database and
 * shows the selected one with its debts summary, total due and pay button. Loading starts in
 * onCreateView through getServices(true), which either shows the view at once or first asks the
 * host activity to fetch bill details. The activity reports results back through the observable,
 * and update() then re-runs getServices(false) or fills the benefits pager. The selected service
 * is held in service and its index in spinnerPositionServices; the line picker writes both and
 * setFragmentView reads them. Promotions and benefits carousels appear only when the home
 * configuration enables them, and the pull-to-refresh label keeps its last-update text in user
 * preferences.
 */
package com.pelsarel.app.home.view.fragment;

import android.app.Activity;
import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.pelsarel.app.cards.view.adapter.AdapterRecyclerViewResumenHome;
import com.pelsarel.app.cards.view.adapter.AdapterRecyclerViewResumenKT;
import com.pelsarel.app.database.DatabaseHelper;
import com.pelsarel.app.database.model.User;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedService;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices;
import com.pelsarel.app.home.R;
import com.pelsarel.app.home.view.activity.HomeVC;
import com.pelsarel.app.home.view.adapter.BenefitsAdapter;
import com.pelsarel.app.home.view.adapter.PromoAdapter;
import com.pelsarel.app.survey.Qualtrics.QualtricsSurvey;
import com.pelsarel.app.utils.commons.AnalyticsAdobe;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.UserPreferences;
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.benefits.CouponsBenefitsAndPromotions;
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveBenefitAndPromotionResponse;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;
import com.pelsarel.app.utils.model.UserDTO;
import com.pelsarel.app.utils.model.configuracion.PromoByProfile;
import com.pelsarel.app.utils.model.configuracion.PromosItem;
import com.pelsarel.app.utils.view.interfaces.ListenerCards;
import com.pelsarel.app.utils.view.observers.HomeObservable;
import com.pelsarel.app.utils.view.observers.ObserverDTO;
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

/**
 * Reacts to two kinds of input: observable notifications from the host activity through update(),
 * and line choices from the picker dialog through UpdateFragmentInfo. Most handlers cast
 * getActivity() to HomeVC, so the fragment must be hosted by that activity.
 */
public class FHomeFixedVC extends Fragment implements Observer, NativeDialogSpinner.UpdateListener {
    private View view;
    /**
     * Set only by the observable constructor; when it is null, onDestroy has nothing to
     * unsubscribe.
     */
    private HomeObservable homeObservable;
    @BindView(R.id.home_vw_main)
    NestedScrollView home_vw_main;
    @BindView(R.id.home_iv_logo)
    CircleImageView profileImage;
    @BindView(R.id.home_tv_nombre)
    TextView home_tv_nombre;
    @BindView(R.id.home_tv_cantidad)
    TextView home_tv_cantidad;
    @BindView(R.id.home_iv_cantidad)
    ImageView home_iv_cantidad;
    @BindView(R.id.home_bt_pagar)
    Button home_bt_pagar;

    @BindView(R.id.homefixedlllineheader)
    LinearLayout homefixedlllineheader;
    @BindView(R.id.homespinertitle)
    TextView homespinertitle;
    @BindView(R.id.homespineroption)
    TextView homespineroption;
    @BindView(R.id.homerlpos)
    RelativeLayout homerlpos;
    @BindView(R.id.fmovil_iv_arrow)
    ImageView fmovil_iv_arrow;
    @BindView(R.id.homellFixedInfo)
    LinearLayout homellFixedInfo;

    @BindView(R.id.homecvselectnewservice)
    CardView homecvselectnewservice;
    @BindView(R.id.homeivtc)
    AppCompatImageView homeivtc;
    @BindView(R.id.hometvtctitle)
    TextView hometvtc;
    @BindView(R.id.hometvtcsubtitle)
    TextView hometvtcsubtitle;
    @BindView(R.id.hometvtcdetail)
    TextView hometvtcdetail;
    @BindView(R.id.hometvdescription)
    TextView hometvdescription;
    @BindView(R.id.homeivposdebts)
    AppCompatImageView homeivposdebts;
    @BindView(R.id.hometvpostitle)
    TextView hometvpostitle;
    @BindView(R.id.hometvpossubtitle)
    TextView hometvpossubtitle;
    @BindView(R.id.hometvposdebts)
    TextView hometvposdebts;
    @BindView(R.id.homerwfixeddetail)
    RecyclerView homerwfixeddetail;

    @BindView(R.id.homellticket)
    LinearLayout homellticket;

    @BindView(R.id.homefixedpb)
    ProgressBar homefixedpb;
    @BindView(R.id.rl_homegroup)
    RelativeLayout rl_homegroup;
    @BindView(R.id.lineloader)
    ProgressBar lineloader;

    private UserDTO userDTO;
    private UserPreferences userPreferences;

    // Pull to refresh
    @BindView(R.id.txtPtrUpdate)
    TextView txtPtrUpdate;
    @BindView(R.id.txtPtrTitle)
    TextView txtPtrTitle;
    private DateFormat lastUpdateFormat;

    /**
     * The service shown in the header, summary and plan card. It is read for the currency of the
     * total and by gotoCard, so it must be assigned before those run.
     */
    private AssociatedServiceORM service;
    private AdapterRecyclerViewResumenHome adapterSummaryHome;
    /**
     * Services from the last database read; get(spinnerPositionServices) on this list picks the
     * displayed service.
     */
    private List<AssociatedServiceORM> servicesList;
    /**
     * Index into servicesList of the chosen line. It is reset in onCreate, so a new fragment
     * instance starts with the first service.
     */
    private int spinnerPositionServices = 0;


    @BindView(R.id.txvPerfil)
    TextView txvPerfil;
    @BindView(R.id.home_tv_total)
    TextView txvTotal;

    @BindView(R.id.viewpagerBenefits)
    ViewPager viewpagerBenefits;
    @BindView(R.id.viewpagerPromo)
    ViewPager viewpagerPromo;
    @BindView(R.id.circleIndicatorPromo)
    CircleIndicator circleIndicatorPromo;
    @BindView(R.id.container_ClaroFnas)
    LinearLayout llyPromotionsCoupons;

    private Pattern pattern;
    /**
     * Line-of-business codes of all associated accounts joined in order; the promotion profile
     * rules are matched against this string.
     */
    private String LOBConcatenados = "";
    @BindView(R.id.llyHomePromotions)
    LinearLayout llyHomePromotions;
    @BindView(R.id.home_tv_promociones)
    TextView txvPromociones;
    @BindView(R.id.home_tv_promociones_desc)
    TextView txvPromocionesDesc;
    @BindView(R.id.home_ll_content)
    LinearLayout ll_content;
    @BindView(R.id.home_ll_error)
    LinearLayout ll_error;
    @BindView(R.id.home_tv_error)
    TextView tv_error;

    /**
     * Account used for the benefits request; null means nothing was requested.
     */
    private AssociatedServiceORM associatedServicesBenefit;
    @BindView(R.id.pb_clarofans)
    ProgressBar pb_clarofans;
    @BindView(R.id.tv_title_clarofans)
    TextView tv_title_clarofans;
    @BindView(R.id.circleIndicator)
    CircleIndicator circleIndicator;

    private QualtricsSurvey survey;

    private ListenerCards listener;

    /**
     * Captured in onAttach and used to load the user record in onCreateView, before any async
     * callback runs.
     */
    private Activity mActivity;

    public FHomeFixedVC() {
    }

    /**
     * Only this constructor subscribes to the observable, until onDestroy. An instance built with
     * the empty constructor receives no update() calls.
     */
    public FHomeFixedVC(HomeObservable observable) {
        this.homeObservable = observable;
        this.homeObservable.addObserver(this);
    }

    public static FHomeFixedVC newInstance(HomeObservable homeObservable) {
        return new FHomeFixedVC(homeObservable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reset before the super call so a recreated fragment does not reuse an old line index.
        spinnerPositionServices = 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_home_fixed, container, false);
        // Binding must come before any helper below, since each one writes to the bound views.
        ButterKnife.bind(this, view);
        if (isAdded()) {
            // Sets the static labels first; it also fills the pull-to-refresh date through
            // setTextSharePreferencesPTR.
            setTextTranslate();
            userPreferences = Tools.getUserPreferences();
            ((HomeVC) getActivity()).setProfileImageNavigationDrawer();
            setFileAlias();
            setProfileImage();

            // The adapter must exist before services load, because setSummaryHomeData clears and
            // updates it.
            setAdapterSummaryInit();

            userDTO = DatabaseHelper.loadUserInfo(mActivity);

            //Show or hide the promotions section according to its flag
            validFlags();

            // When an update is forced, the alert is shown and services are not loaded here. When
            // it is optional, the alert replaces the load only if Tools.validateCache returns true
            // for this cache check. Otherwise getServices(true) runs.
            if (HomeVC.generalConfiguration.getNewUpdate().isUpdateAvailable()) {
                if (HomeVC.generalConfiguration.getNewUpdate().isForcedUpdate()) {
                    UpdateAlertBuilder.getInstance(getActivity()).execute();
                } else {
                    if (Tools.validateCache(userPreferences, getActivity(), 3)) {
                        UpdateAlertBuilder.getInstance(getActivity()).execute();
                    } else {
                        //Info
                        getServices(true);
                    }
                }
            } else {
                getServices(true);
            }
            // Shows either a fresh timestamp, when a smart refresh flag is pending, or the stored
            // one.
            onRefreshInfo();

            //Promociones Claro
            if (GeneralConfigurationAC.loadConfigurationHomeModule().isEnablePromotionsSection()) {
                drawBanners();
            }

            //Beneficios Claro
            if (GeneralConfigurationAC.loadConfigurationHomeModule().isEnableBenefitsButtons()) {
                // Benefits first show only their loader; the request result later arrives through
                // update().
                initBenefitsBanner();
            } else {
                // With the benefits feature off, both the section and its loader are hidden.
                showClaroFansInfo(false, false);
            }
        }
        return view;
    }

    /**
     * Fills the header and plan card from one service and then ends the loading state. The bundle
     * flag (value 1) wins over the service type. Types 3, 4 and 5 pick the fixed-line, TV and
     * internet icon and title. Any other type leaves whatever icon and title were set before.
     */
    private void setComponents(AssociatedServiceORM associatedServiceORM) {
        homespineroption.setText(associatedServiceORM.getDomicilio_Plan());
        homespinertitle.setText(Tools.lstTextTranslate.get("address"));
        hometvtcsubtitle.setText(associatedServiceORM.getNombre_Plan());
        if (associatedServiceORM.getTodo_Claro() == 1) {
            homeivtc.setBackgroundResource(R.drawable.ic_todo_claro_mis_cuentas);
            hometvtc.setText(Tools.lstTextTranslate.get("allPackage"));
        } else {
            switch (associatedServiceORM.getTipo_Servicio()) {
                case 4: // Television
                    homeivtc.setBackgroundResource(R.drawable.ic_television);
                    hometvtc.setText(Tools.lstTextTranslate.get("tv"));
                    break;
                case 5: // Internet
                    homeivtc.setBackgroundResource(R.drawable.ic_internet);
                    hometvtc.setText(Tools.lstTextTranslate.get("internet"));
                    break;
                case 3: // Telefonia Fija
                    homeivtc.setBackgroundResource(R.drawable.ic_telefonia_rojo);
                    hometvtc.setText(Tools.lstTextTranslate.get("fixedLine"));
                    // Fixed-line services label the spinner with the line number instead of the
                    // address set above.
                    homespinertitle.setText(Tools.lstTextTranslate.get("lineNumber") + ":");
                    break;
                default:
                    break;
            }
        }
        // Hides the progress bar and shows the header again, closing the loading state opened by
        // getServices or UpdateFragmentInfo.
        animationInLineChange(false);
        // Stores the shown service's id in preferences each time a service is displayed, including
        // the first load and every picker choice.
        Tools.getUserPreferences().setConfiguration("idServicioResumen", associatedServiceORM.getId_Servicio());
    }

    private void setAdapterSummaryInit() {
        // Starts with an empty list; rows come later from setSummaryHomeData.
        adapterSummaryHome = new AdapterRecyclerViewResumenHome(new ArrayList(), getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        homerwfixeddetail.setLayoutManager(llm);
        homerwfixeddetail.setAdapter(adapterSummaryHome);
    }

    /**
     * Reads the per-country summary rows. A null result hides the whole debts row instead of
     * showing an empty list.
     */
    private void setSummaryHomeList() {
        DatabaseHelper.getInstance(getActivity()).getSummaryServicesForHome(getActivity(), Tools.getUserPreferences().getCountry(), servicesList -> {
            if (servicesList != null) {
                setSummaryHomeData(servicesList);
            } else {
                homerlpos.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces the rows, clearing first so a refresh does not append to old rows. It then reads
     * the services again to compute the total due. A read error shows the no-information text with
     * the icon hidden.
     */
    private void setSummaryHomeData(List<Object> summaryHomeList) {
        adapterSummaryHome.clearListSummaryHome();
        adapterSummaryHome.update(summaryHomeList);

        DatabaseHelper.getInstance(getActivity()).getSummaryServices(getActivity(), new TaskAssociatedServices() {
            @Override
            public void onSuccess(List<AssociatedServiceORM> associatedServicesList) {
                setSumInSummaryFromLines(associatedServicesList);
            }

            @Override
            public void onError(String error) {
                home_tv_cantidad.setText(Tools.lstTextTranslate.get("noInformation"));
                home_iv_cantidad.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Maps the total to three states. A positive total, for example 1234.567, is rounded half-up
     * to 1234.57, prefixed with the currency of the selected service and formatted; the pay button
     * is then enabled and turned red. A total of zero shows the no-payment text with its icon. A
     * negative total shows the no-information text. In both non-positive cases the pay button is
     * disabled and grey.
     */
    private void setSumInSummaryFromLines(List<AssociatedServiceORM> associatedServicesList) {
        // The user may have left before the services were read.
        if (!isAdded()) {
            return;
        }
        BigDecimal finalSum = Tools.getTotalSummaryHome(associatedServicesList);

        // The comparison uses floatValue, so the sign decides the branch while the text keeps the
        // exact BigDecimal.
        if (finalSum.floatValue() > 0) {
            home_tv_cantidad.setText(Tools.getCurrencyType(service.getCurrency(), getActivity()).concat(
                    Tools.numberFormat(getActivity().getApplicationContext(),
                            finalSum.setScale(2, BigDecimal.ROUND_HALF_UP).toString())
            ));
            home_iv_cantidad.setVisibility(View.GONE);
            home_bt_pagar.setClickable(true);
            home_bt_pagar.setEnabled(true);
            home_bt_pagar.setBackgroundColor(getResources().getColor(R.color.redColor));
        } else {
            home_bt_pagar.setClickable(false);
            home_bt_pagar.setEnabled(false);
            home_bt_pagar.setBackgroundColor(Color.GRAY);
            if (finalSum.floatValue() == 0) {
                home_tv_cantidad.setText(Tools.lstTextTranslate.get("noPayment"));
                home_iv_cantidad.setVisibility(View.VISIBLE);
            } else {
                home_tv_cantidad.setText(Tools.lstTextTranslate.get("noInformation"));
                home_iv_cantidad.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collapses the debts list only when it is open, so a line change always leaves it closed with
     * the down arrow.
     */
    private void hideSummaryHomeView() {
        if (homerwfixeddetail.getVisibility() == View.VISIBLE) {
            // Clearing the image resource leaves only the background arrow visible.
            homeivposdebts.setImageResource(0);
            homerwfixeddetail.setVisibility(View.GONE);
            hometvposdebts.setText(Tools.lstTextTranslate.get("showDebtsBtn"));
            homeivposdebts.setBackgroundResource(R.drawable.arrow_down);
        }
    }

    @OnClick(R.id.home_bt_pagar)
    public void paid() {
        AnalyticsAdobe.getInstance(getActivity()).getActionHomePagarFactura();

        ((HomeVC) getActivity()).pagoWebView();
    }

    @OnClick(R.id.lnlTextPTR)
    public void refresh() {
        ((HomeVC) getActivity()).onRefresh();
    }

    @OnClick(R.id.hometvtcdetail)
    public void gotoCard() {

        Tools.getUserPreferences().setConfiguration("FHomeVC", "knowplan1");
        Tools.getUserPreferences().setConfiguration("idServicioResumen", service.getId_Servicio());
        Tools.getUserPreferences().setConfiguration("idCuentaResumen", service.getId_Cuenta());
        if (service.getTodo_Claro() == 1) {
            ((HomeVC) getActivity()).redirectTab("FTodoClaroVC");
        } else {
            switch (service.getTipo_Servicio()) {
                case 4: // Television
                    ((HomeVC) getActivity()).redirectTab("FTelevisionVC");
                    break;
                case 5: // Internet
                    ((HomeVC) getActivity()).redirectTab("FInternetVC");
                    break;
                case 3: // Telefonia Fija
                    ((HomeVC) getActivity()).redirectTab("FFixedLineVC");
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.homerlpos)
    public void seeAllDebts() {
        homeivposdebts.setImageResource(0);
        if (homerwfixeddetail.getVisibility() == View.VISIBLE) {
            homerwfixeddetail.setVisibility(View.GONE);
            hometvposdebts.setText(Tools.lstTextTranslate.get("showDebtsBtn"));
            homeivposdebts.setBackgroundResource(R.drawable.arrow_down);
        } else {
            homerwfixeddetail.setVisibility(View.VISIBLE);
            hometvposdebts.setText(Tools.lstTextTranslate.get("hideDebtsBtn"));
            homeivposdebts.setBackgroundResource(R.drawable.arrow_up);
        }
    }

    @OnClick(R.id.homecvselectnewservice)
    public void selectNewService() {
        homecvselectnewservice.setClickable(false);
        DatabaseHelper.getInstance(getActivity()).getSummaryServices(getActivity(), new TaskAssociatedServices() {
            @Override
            public void onSuccess(List<AssociatedServiceORM> servicesList) {
                if (FHomeFixedVC.this.servicesList != null) FHomeFixedVC.this.servicesList.clear();
                else FHomeFixedVC.this.servicesList = new ArrayList<>();
                // The fresh database list replaces the field, so the shown index now refers to
                // this list.
                FHomeFixedVC.this.servicesList = servicesList;

                // The picker only opens when there is more than one service. It preselects the
                // current index and reports the choice to UpdateFragmentInfo.
                if (servicesList.size() > 1) {
                    NativeDialogSpinner nativeDialogSpinner = new NativeDialogSpinner(getActivity(), Tools.lstTextTranslate.get("mobile"), FHomeFixedVC.this::UpdateFragmentInfo);
                    nativeDialogSpinner.setAssociatedServiceORM(servicesList, spinnerPositionServices);
                    nativeDialogSpinner.show();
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
    public void UpdateFragmentInfo(Object o, int position) {
        animationInLineChange(true);
        hideSummaryHomeView();
        AnalyticsAdobe.getInstance(getActivity()).getActionHomeSeleccionaLinea();
        spinnerPositionServices = position;
        service = (AssociatedServiceORM) o;
        setComponents(service);
    }

    /**
     * The smart pull-to-refresh flag is consumed once: when set, it is cleared and the current
     * time is stamped. Otherwise the stored text is shown.
     */
    public void onRefreshInfo() {
        if (Tools.getUserPreferences().getStateSmartPullToRefresh()) {
            Tools.getUserPreferences().setStateSmartPullToRefresh(false);
            setLastUpdateTime(new Date());
        } else {
            setTextSharePreferencesPTR();
        }
    }

    /**
     * A null date changes nothing. Otherwise the time is formatted with a two-digit day, an
     * unpadded month, a four-digit year and a 24-hour time, and it is stored under PTRLastDate.
     * PTRDone is set so later views read the stored text instead of stamping a new one.
     */
    public void setLastUpdateTime(Date date) {
        if (date != null) {
            lastUpdateFormat = new SimpleDateFormat("dd/M/yyyy. HH:mm", Locale.getDefault());

            Tools.getUserPreferences().setConfiguration("PTRLastDate", lastUpdateFormat.format(date));

            txtPtrUpdate.setText(Tools.lstTextTranslate.get("swipePullToRefreshDate") + lastUpdateFormat.format(date));

            Tools.getUserPreferences().persistBoolForKey("PTRDone", true);
        }
    }

    /**
     * If no refresh has been recorded yet, the current time is stamped, and that also sets
     * PTRDone. After that the stored text is shown, with an empty default.
     */
    public void setTextSharePreferencesPTR() {
        if (Tools.getUserPreferences().getBooleanForKey("PTRDone", false)) {
            if (Tools.getUserPreferences() != null) {
                txtPtrUpdate.setText(Tools.lstTextTranslate.get("swipePullToRefreshDate") + Tools.getUserPreferences().getConfiguration("PTRLastDate", ""));
            }
        } else {
            setLastUpdateTime(new Date());
        }
    }

    /**
     * Builds the view for the chosen service. Any exception switches to the error screen. For
     * example, an empty service list, or a saved index of 2 after the list shrinks to two entries,
     * makes get throw and shows the error screen.
     */
    public void setFragmentView() {
        try {
            if (isAdded()) {
                survey = QualtricsSurvey.getInstance(getActivity());
                survey.startValidation();
                //Lista info
                setSummaryHomeList();

                service = servicesList.get(spinnerPositionServices);

                // With a single service there is nothing to pick, so the arrow and the debts row
                // are hidden.
                if (servicesList.size() == 1) {
                    fmovil_iv_arrow.setVisibility(View.GONE);
                    homerlpos.setVisibility(View.GONE);
                } else {
                    fmovil_iv_arrow.setVisibility(View.VISIBLE);
                    homerlpos.setVisibility(View.VISIBLE);
                }
                setComponents(service);
            }
        } catch (Exception e) {
            setGeneralError(true);
        }
    }

    /**
     * Reads one associated service. When one is found, the benefits loader is shown and the host
     * activity runs the highlight request, whose result comes back through update(). A null result
     * leaves the section unchanged. A read error hides the section and its loader.
     */
    private void initBenefitsBanner() {
        if (isAdded()) {
            DatabaseHelper.getInstance(getActivity()).getOneAssociatedService(getActivity(), new TaskAssociatedService() {
                @Override
                public void onSucces(AssociatedServiceORM associatedServices) {
                    associatedServicesBenefit = associatedServices;
                    if (associatedServicesBenefit != null) {
                        showClaroFansInfo(false, true);
                        ((HomeVC) getActivity()).executeServices(Operations.RetrieveBenefitAndPromotionHighlight, associatedServices);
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
     * Builds the greeting as "¡", the translated header text, a name and "!". If an alias file for
     * the profile id exists in the external cache directory, its content is the name. Empty
     * content falls back to the user's name. A non-empty alias is replaced by an empty string when
     * the user has no name. Without the file, the user's name is used, or an empty string if it is
     * null.
     */
    public void setFileAlias() {
        File directory = null;
        // Below this API level the directory stays null and the file check is made with a null
        // directory.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            directory = this.getActivity().getExternalCacheDir();
        }
        String idFileAlias = User.getInstance(getActivity()).getUserProfileID();
        if (Tools.verificationFileAlias(directory, idFileAlias)) {
            String value = Tools.readAliasValidation(new File(directory, idFileAlias + ".txt"));
            if (value.isEmpty()) {
                home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + User.getInstance(getActivity()).getNombre() + "!"));
            } else {
                value = (User.getInstance(getActivity()).getNombre() != null) ? value : "";
                home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + value + "!"));
            }
        } else {
            String nombre = (User.getInstance(getActivity()).getNombre() != null) ? User.getInstance(getActivity()).getNombre() : "";
            home_tv_nombre.setText("¡".concat(Tools.lstTextTranslate.get("commonHeader") + nombre + "!"));
        }
    }

    public void setProfileImage() {
        Tools.setUserProfileImage(getActivity(), profileImage, User.getInstance(getActivity()).getUserProfileID());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the inflated view so the fragment keeps no reference to it after its view is gone.
        view = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeObservable != null) {
            // Unsubscribes so update() is no longer called on a destroyed fragment.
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
        // Re-reads the alias so an alias edited elsewhere shows on return to this screen.
        setFileAlias();
        if (getActivity() != null) {
            AnalyticsAdobe.getInstance(getActivity()).getStateHome();
        }
    }

    @Optional
    @OnClick({R.id.txvPerfil, R.id.imv_edit_ic})
    public void onClick(View v) {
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
     * Joins the line-of-business codes of the associated accounts, for example "1" and "3" become
     * "13". Each profile rule is compiled as a regex that must match the whole string. Every
     * profile is tried, and each match replaces the pager adapter, so the last matching profile's
     * promotions stay shown. A rule that does not compile is skipped. If there are no accounts,
     * the codes string is empty and only a log line is written.
     */
    private void drawBanners() {
        DatabaseHelper.getInstance(getActivity()).getAssociatedAccounts(false, getActivity(), new TaskAssociatedServices() {
            @Override
            public void onSuccess(List<AssociatedServiceORM> associatedServicesList) {
                LOBConcatenados = "";
                for (AssociatedServiceORM associatedServicesORM : associatedServicesList) {
                    LOBConcatenados = LOBConcatenados + associatedServicesORM.getLinea_Negocio();
                }
                if (LOBConcatenados.length() == 0) {
                    Log.i("********************* ", " LOBConcatenados == 0 *********************");
                } else {
                    List<PromoByProfile> promoByProfileList = HomeVC.generalConfiguration.getHomePromo().getPromoByProfile();
                    int positionPromoByProfile = 0;
                    for (; positionPromoByProfile < promoByProfileList.size();
                         positionPromoByProfile++) {
                        try {
                            pattern = Pattern.compile(promoByProfileList.get(positionPromoByProfile).getPromoProfileRule());
                            if (pattern.matcher(LOBConcatenados).matches()) {
                                llyHomePromotions.setVisibility(View.VISIBLE);
                                List<PromosItem> promotions = HomeVC.generalConfiguration.getHomePromo().getPromoByProfile().get(positionPromoByProfile).getPromos();
                                // The child fragment manager is only available while the fragment
                                // is attached, so the pager is filled only then.
                                if (isAdded()) {
                                    viewpagerPromo.setAdapter(new PromoAdapter(getChildFragmentManager(), promotions));
                                    circleIndicatorPromo.setViewPager(viewpagerPromo);
                                }
                            }
                        } catch (PatternSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void setTextTranslate() {
        hometvdescription.setText(Tools.lstTextTranslate.get("summaryFixedLbl"));
        hometvposdebts.setText(Tools.lstTextTranslate.get("showDebtsBtn"));
        hometvpostitle.setText(Tools.lstTextTranslate.get("accountsClarolbl"));
        hometvpossubtitle.setText(Tools.lstTextTranslate.get("serviceToPayDescription"));
        txtPtrTitle.setText(Tools.lstTextTranslate.get("refreshBtnTitle"));
        hometvtcdetail.setText(Tools.lstTextTranslate.get("viewDetailsPlan"));
        txvPerfil.setText(Tools.lstTextTranslate.get("title"));
        txvTotal.setText(Tools.lstTextTranslate.get("totalToPay"));
        home_bt_pagar.setText(Tools.lstTextTranslate.get("payBill"));
        txvPromociones.setText(Tools.lstTextTranslate.get("promo"));
        txvPromocionesDesc.setText(Tools.lstTextTranslate.get("promoDescriptions"));
        tv_title_clarofans.setText(Tools.lstTextTranslate.get("promo"));
        tv_error.setText(Tools.lstTextTranslate.get("genericError"));
        setTextSharePreferencesPTR();
    }

    /**
     * Sets the promotions container's visibility from configuration; drawBanners only fills its
     * pager.
     */
    private void validFlags() {
        //Flag to know if the promotions section is displayed
        boolean enablePromotionsSection = GeneralConfigurationAC.loadConfigurationHomeModule().isEnablePromotionsSection();
        int visibility = enablePromotionsSection ? View.VISIBLE : View.GONE;
        llyHomePromotions.setVisibility(visibility);
    }

    /**
     * Fills the benefits pager only when the response is non-null, successful and has HTTP status
     * 200. It then shows the section and hides its loader. Every other case hides both.
     */
    private void populatePagerBenefits(RetrieveBenefitAndPromotionResponse response) {
        if (response != null) {
            if (response.isSuccessful() && response.getStatusCode() == HttpsURLConnection.HTTP_OK) {
                List<CouponsBenefitsAndPromotions> beneficiosHome = Tools.getListPagerPromotionsBenefits(
                        response.
                                getRetrieveBenefitAndPromotionHighlightResponse().
                                getBenefitAndPromotionHighlight(),
                        null);
                viewpagerBenefits.setAdapter(new BenefitsAdapter(getChildFragmentManager(), beneficiosHome));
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
     * Keeps the context as the activity when it is one. If the context does not implement
     * ListenerCards, the cast failure is only printed and listener stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        try {
            listener = (ListenerCards) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * The two flags are independent: (false, true) means loading, (true, false) means loaded, and
     * (false, false) hides the section entirely.
     */
    private void showClaroFansInfo(boolean visible, boolean visibleLoader) {
        llyPromotionsCoupons.setVisibility(visible ? View.VISIBLE : View.GONE);
        pb_clarofans.setVisibility(visibleLoader ? View.VISIBLE : View.GONE);
    }

    @Override
    public void update(Observable observable, Object o) {
        ObserverDTO dto = (ObserverDTO) o;
        switch (dto.getOperation()) {
            case RetrieveBenefitAndPromotionHighlight: {
                if (dto.isValidState()) {
                    populatePagerBenefits((RetrieveBenefitAndPromotionResponse) dto.getObject());
                } else {
                    showClaroFansInfo(false, false);
                }
            }
            break;
            case RetrieveAllBillDetails: {
                getServices(false);
            }
            break;
        }
    }

    /**
     * Shows the loader and reads the services. With isValidate true, the first service is checked
     * for bill details before the view is built. With false, the view is built directly. On a read
     * error the same path runs on the list left empty, so get(0) throws and the error screen
     * appears.
     */
    public void getServices(boolean isValidate) {
        animationInLineChange(true);
        if (servicesList != null) servicesList.clear();
        else servicesList = new ArrayList<>();
        DatabaseHelper.getInstance(getActivity()).getSummaryServices(getActivity(), new TaskAssociatedServices() {
            @Override
            public void onSuccess(List<AssociatedServiceORM> list) {
                servicesList = list;
                if (isValidate) validateBillDetails();
                else setFragmentView();
            }

            @Override
            public void onError(String s) {
                if (isValidate) validateBillDetails();
                else setFragmentView();
            }
        });
    }

    /**
     * Uses the first service's formatted total to decide the next step. If it is null, the host
     * activity fetches the bill details, and the fragment waits for update() to call
     * getServices(false). Otherwise the view is built now. An empty list, or no host activity of
     * that type, shows the error screen.
     */
    private void validateBillDetails() {
        try {
            service = servicesList.get(0);
            if (service.getTotal_Formato() == null)
                ((HomeVC) getActivity()).executeServices(Operations.RetrieveAllBillDetails, service);
            else setFragmentView();
        } catch (Exception e) {
            setGeneralError(true);
        }
    }

    /**
     * The loader and the content are mutually exclusive: true shows only the progress bar, false
     * shows only the line header and info.
     */
    private void animationInLineChange(boolean visible) {
        homefixedpb.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            homefixedlllineheader.setVisibility(View.GONE);
            homellFixedInfo.setVisibility(View.GONE);
        } else {
            homefixedlllineheader.setVisibility(View.VISIBLE);
            homellFixedInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps content for the error panel and tells the host activity whether to hide its bottom
     * navigation; false restores the content.
     */
    private void setGeneralError(boolean isOnTop) {
        ll_error.setVisibility(isOnTop ? View.VISIBLE : View.GONE);
        ll_content.setVisibility(isOnTop ? View.GONE : View.VISIBLE);
        ((HomeVC) getActivity()).hideNavigationBottom(isOnTop);
    }

    /**
     * Puts a separate summary adapter on the debts list, replacing the one from
     * setAdapterSummaryInit. It fills the adapter with every service whose line of business is not
     * "2".
     */
    private void setDebtsList() {
        AdapterRecyclerViewResumenKT adapterSummary = new AdapterRecyclerViewResumenKT(new ArrayList(), getActivity());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        homerwfixeddetail.setLayoutManager(llm);
        homerwfixeddetail.setAdapter(adapterSummary);
        List<AssociatedServiceORM> copyServices = new ArrayList<>();
        for (AssociatedServiceORM associatedServicesKT : servicesList) {
            if (!associatedServicesKT.getLinea_Negocio().equals("2"))
                copyServices.add(associatedServicesKT);
        }
        adapterSummary.update(copyServices);
    }

}
