package com.pelsarel.app.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.pelsarel.app.billing.view.activity.BillingVCKT;
import com.pelsarel.app.cards.view.fragment.FBuyBagsVCKT;
import com.pelsarel.app.cards.view.fragment.FMobileVCKT;
import com.pelsarel.app.database.DatabaseHelper;
import com.pelsarel.app.database.model.User;
import com.pelsarel.app.database.room.interfaces.TaskAssociatedServices;
import com.pelsarel.app.database.room.interfaces.TaskBooleanOperation;
import com.pelsarel.app.home.R;
import com.pelsarel.app.home.databinding.ActivityHomeBinding;
import com.pelsarel.app.home.view.fragment.FHomeFixedVC;
import com.pelsarel.app.home.view.fragment.FHomeMixedVC;
import com.pelsarel.app.home.view.fragment.FHomePPVC;
import com.pelsarel.app.home.view.fragment.FHomeVC;
import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.utils.DialogDesasociarServicio;
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC;
import com.pelsarel.app.utils.commons.utils.JSONRequestParser;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.domain.modelo.PresenterDTO;
import com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response.UsageConsumptionResponse;
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveBenefitAndPromotionResponse;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveBillDetails.RetrieveBillDetailsResponseAdapter;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation.RetrieveConsumptionDetailInfoResponseAdapter;
import com.pelsarel.app.utils.domain.modelo.main.response.RetrieveCycleInformation.RetrieveCycleInformationResponse;
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;
import com.pelsarel.app.utils.model.configuracion.WebViewsItem;
import com.pelsarel.app.utils.view.activity.BaseActivity;
import com.pelsarel.app.utils.view.activity.WebViewVC;
import com.pelsarel.app.utils.view.interfaces.ListenerCards;
import com.pelsarel.app.utils.view.observers.HomeObservable;
import com.pelsarel.app.utils.view.observers.ObserverDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The home of a signed-in user. It shows the home fragment that fits the user's lines (see homeFor),
 * runs the backend calls the home fragments ask for (executeServices) and tells them the outcome
 * through a HomeObservable, on the main thread. Beside the home it shows the service tabs ("my
 * services") and the sections of the bottom navigation, and it opens the payment and top-up pages.
 */
public class HomeVC extends BaseActivity implements ListenerCards {

    /** The stored configuration, which the home fragments read. */
    public static GeneralConfiguration generalConfiguration;

    /**
     * The fragments shown beside the homes, by text key: the card of each service tab ("mobile",
     * "fixedLine", "tv", "internet", "allPackage", "subscriptionsTitle") and the sections "profile",
     * "hire", "frequentNumbers" and "buyPackages". A card or section is added here when its screen
     * joins the app (PelsarelApplication); until then its tab or section is not offered.
     */
    public static final Map<String, Supplier<Fragment>> SCREENS = new LinkedHashMap<>();

    /** The tabs' text keys, in the order of ServiceTabsLoader. */
    private static final String[] TAB_KEYS = {"mobile", "fixedLine", "tv", "internet", "allPackage", "subscriptionsTitle"};

    /** The card names that the fixed home redirects to, and their tabs. */
    private static final Map<String, String> CARD_TABS = new LinkedHashMap<>();

    static {
        CARD_TABS.put("FMobileVC", "mobile");
        CARD_TABS.put("FFixedLineVC", "fixedLine");
        CARD_TABS.put("FTelevisionVC", "tv");
        CARD_TABS.put("FInternetVC", "internet");
        CARD_TABS.put("FTodoClaroVC", "allPackage");
    }

    private final HomeObservable homeObservable = new HomeObservable();
    private ActivityHomeBinding binding;
    private Fragment home;
    /** The text keys of the tabs shown, in their order. */
    private final List<String> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalConfiguration = Tools.getGeneralConfiguration();
        SCREENS.putIfAbsent("mobile", FMobileVCKT::new);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.homeTvNoTabs.setText(Tools.getTextsFromACGlobalOrLocal("noServiceTabs"));
        binding.homeBottomNavigation.getMenu().findItem(R.id.home_menu_home).setTitle(Tools.getTextsFromACGlobalOrLocal("homeMenu"));
        binding.homeBottomNavigation.getMenu().findItem(R.id.home_menu_services).setTitle(Tools.getTextsFromACGlobalOrLocal("myService"));
        binding.homeBottomNavigation.getMenu().findItem(R.id.home_menu_profile).setTitle(Tools.getTextsFromACGlobalOrLocal("header_profile"))
                .setVisible(SCREENS.containsKey("profile"));
        binding.homeBottomNavigation.getMenu().findItem(R.id.home_menu_hire).setTitle(Tools.getTextsFromACGlobalOrLocal("hireMenu"))
                .setVisible(SCREENS.containsKey("hire"));
        binding.homeBottomNavigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.home_menu_services) {
                visualizaMisCuentas();
                pintarTabs("");
            } else if (id == R.id.home_menu_profile) {
                perfilFragment();
            } else if (id == R.id.home_menu_hire) {
                contratarFragment();
            } else {
                homeFragmentInterface();
            }
            return true;
        });
        binding.homeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(R.id.home_card_container, SCREENS.get(tabs.get(tab.getPosition())).get());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.homeIvDrawer.setOnClickListener(this::showSectionsMenu);
        showHome();
    }

    @Override
    protected void onDestroy() {
        homeObservable.deleteObservers();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (binding.homeContainer.getVisibility() != View.VISIBLE) {
            homeFragmentInterface();
        } else {
            super.onBackPressed();
        }
    }

    // ---------- the home ----------

    /**
     * The home for the user's lines of business: mobile only (prepaid "2", postpaid "3", hybrid
     * "4") FHomePPVC, fixed only ("1") FHomeFixedVC, both FHomeMixedVC; the grouped FHomeVC, which
     * shows the services by group, when every service is part of a bundle ("todo claro"), and with
     * no accounts, whose empty state tells the user so.
     */
    public static Fragment homeFor(List<String> lineasNegocio, boolean onlyBundles, HomeObservable observable) {
        if (onlyBundles || lineasNegocio == null || lineasNegocio.isEmpty()) {
            return FHomeVC.newInstance();
        }
        boolean fixed = lineasNegocio.contains("1");
        boolean mobile = lineasNegocio.size() > (fixed ? 1 : 0);
        if (fixed && mobile) {
            return FHomeMixedVC.newInstance(observable);
        }
        return fixed ? FHomeFixedVC.newInstance(observable) : FHomePPVC.newInstance(observable);
    }

    /**
     * Shows a new home for the stored lines; the former home no longer hears of results. The home
     * fills its own container: a view the user chose while it loaded stays.
     */
    private void showHome() {
        binding.homePbLoading.setVisibility(View.VISIBLE);
        DatabaseHelper.getInstance(this).getLOBS(this, lineasNegocio -> DatabaseHelper.getInstance(this)
                .countServicesOutsideTodoClaro(this, outside -> {
            if (isFinishing()) {
                return;
            }
            homeObservable.deleteObservers();
            home = homeFor(lineasNegocio, outside == 0, homeObservable);
            if (home instanceof FHomeVC && lineasNegocio != null && !lineasNegocio.isEmpty()) {
                showGroupedHome(home);
            } else {
                showHomeFragment(home);
            }
        }));
    }

    /**
     * The grouped home draws the amounts stored for the bundle: the bills of its first service's
     * account are asked for first, as the other homes do for their first service.
     */
    private void showGroupedHome(Fragment grouped) {
        DatabaseHelper.getInstance(this).getSummaryServices(this, new TaskAssociatedServices() {
            @Override
            public void onSuccess(List<AssociatedServiceORM> services) {
                if (services.isEmpty()) {
                    showHomeFragment(grouped);
                    return;
                }
                homeObservable.addObserver(new Observer() {
                    @Override
                    public void update(Observable observable, Object result) {
                        homeObservable.deleteObserver(this);
                        showHomeFragment(grouped);
                    }
                });
                executeServices(Operations.RetrieveAllBillDetails, services.get(0));
            }

            @Override
            public void onError(String errorMessage) {
                showHomeFragment(grouped);
            }
        });
    }

    private void showHomeFragment(Fragment shown) {
        if (isFinishing() || shown != home) {
            return;
        }
        showFragment(R.id.home_container, shown);
        homeProgressBarInterface();
    }

    private void showFragment(int container, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(container, fragment).commitAllowingStateLoss();
    }

    /** Shows the home, the services or a section (null: none) in the screen's body. */
    private void showView(View shown) {
        binding.homeContainer.setVisibility(shown == binding.homeContainer ? View.VISIBLE : View.GONE);
        binding.homeServices.setVisibility(shown == binding.homeServices ? View.VISIBLE : View.GONE);
        binding.homeSectionContainer.setVisibility(shown == binding.homeSectionContainer ? View.VISIBLE : View.GONE);
    }

    /** Forgets the bills and consumption and shows the home again, which asks for them anew. */
    public void onRefresh() {
        homeFragmentInterface();
        Tools.getUserPreferences().setStateSmartPullToRefresh(true);
        DatabaseHelper.getInstance(this).cleanHomeInformation(this, new TaskBooleanOperation() {
            @Override
            public void onSuccess() {
                showHome();
            }

            @Override
            public void onError() {
                showHome();
            }
        });
    }

    public void setProfileImageNavigationDrawer() {
        Tools.setUserProfileImage(this, binding.homeIvDrawer, User.getInstance(this).getUserProfileID());
    }

    /** Tells a user without services that there is nothing to show yet. */
    public void showModalWindow() {
        new AlertDialog.Builder(this)
                .setMessage(Tools.getTextsFromACGlobalOrLocal("withoutServicesMessage"))
                .setPositiveButton(Tools.getTextsFromACGlobalOrLocal("acceptBtn"), null)
                .show();
    }

    public void hideNavigationBottom(boolean hide) {
        binding.homeBottomNavigation.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    // ---------- backend calls for the home fragments ----------

    /** Keeps a reply (null when the call failed or was refused; then only what it implies), then reports done. */
    private interface Store<T> {
        void save(T reply, TaskBooleanOperation done);
    }

    /**
     * Runs the operation for the service, keeps its reply in the database where the homes read it,
     * then tells the home fragments through the HomeObservable, on the main thread.
     */
    public void executeServices(Operations operation, AssociatedServiceORM service) {
        DatabaseHelper db = DatabaseHelper.getInstance(this);
        PresenterDTO line = new PresenterDTO(service.getLinea_Negocio(), service.getId_Cuenta(), service.getId_Servicio(),
                String.valueOf(service.getTipo_Servicio()));
        switch (operation) {
            case RetrieveBenefitAndPromotionHighlight:
                execute(operation, JSONRequestParser.ObtenerJSONGBenefits(Integer.parseInt(service.getLinea_Negocio()),
                                User.getInstance(this).getUserProfileID(), null, null, operation),
                        RetrieveBenefitAndPromotionResponse.class, RetrieveBenefitAndPromotionResponse::isSuccessful, null);
                break;
            case RetrieveAllBillDetails:
            case RetrieveBillDetails:
                execute(operation, JSONRequestParser.ObtenerJSONRetrieveBillDetails(this, service.getLinea_Negocio(), service.getId_Cuenta(),
                                operation == Operations.RetrieveBillDetails ? service.getId_Servicio() : null),
                        RetrieveBillDetailsResponseAdapter.class, reply -> "SUCCESS".equals(reply.getAcknowledgementIndicator()),
                        (reply, done) -> db.saveBillDetails(this, reply, done));
                break;
            case RetrieveConsumptionDetailInformation:
                execute(operation, JSONRequestParser.ObtenerJSONRetrieveConsumptionDetailInformation(this, false, service.getLinea_Negocio(),
                                "2".equals(service.getLinea_Negocio()) ? service.getId_Cuenta() : service.getId_Servicio()),
                        RetrieveConsumptionDetailInfoResponseAdapter.class, reply -> "SUCCESS".equals(reply.getAcknowledgementIndicator()),
                        (reply, done) -> db.setConsumptionInformation(this, line, reply, null, done));
                break;
            case GetUsageConsumptions:
                execute(operation, JSONRequestParser.JSONRequestGetUsageConsumptions(this, service.getId_Servicio(), service.getLinea_Negocio(), "false"),
                        UsageConsumptionResponse.class, reply -> "SUCCESS".equals(reply.getAcknowledgementIndicator()),
                        (reply, done) -> db.setUsageConsumptionInformation(this, line, reply == null ? null : reply.getUsageConsumption(), null, done));
                break;
            case RetrieveCycleInformation:
                execute(operation, JSONRequestParser.ObtenerJSONRetrieveCycleInformation(this, service.getLinea_Negocio(), service.getId_Servicio()),
                        RetrieveCycleInformationResponse.class, reply -> reply.getRetrieveCycleInformationResponse() != null
                                && "SUCCESS".equals(reply.getRetrieveCycleInformationResponse().getAcknowledgementIndicator()),
                        (reply, done) -> db.setConsumptionInformation(this, line, null, reply, done));
                break;
            default:
                break;
        }
    }

    private <T> void execute(Operations operation, String json, Class<T> type, Predicate<T> valid, Store<T> store) {
        ServiceManger.executeOperation(operation, "[" + json + "]", type, new OperationCallback<T>() {
            @Override
            public void onSuccess(T reply) {
                report(operation, reply != null && valid.test(reply) ? reply : null, store);
            }

            @Override
            public void onError(String message) {
                report(operation, null, store);
            }
        });
    }

    private <T> void report(Operations operation, T reply, Store<T> store) {
        TaskBooleanOperation notify = new TaskBooleanOperation() {
            @Override
            public void onSuccess() {
                homeObservable.notifyResult(new ObserverDTO(operation, reply != null, reply));
            }

            @Override
            public void onError() {
                homeObservable.notifyResult(new ObserverDTO(operation, false, null));
            }
        };
        if (store == null) {
            notify.onSuccess();
        } else {
            store.save(reply, notify);
        }
    }

    // ---------- service tabs ----------

    /** The tab (its text key) that a home or card names: a card name, a group name or a tab's text. */
    public static String tabKey(String name) {
        if (CARD_TABS.containsKey(name)) {
            return CARD_TABS.get(name);
        }
        for (String key : TAB_KEYS) {
            if (Tools.lstTextTranslate.get(key) != null && Tools.lstTextTranslate.get(key).equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }

    /** Shows the services view: the service tabs and the card of the selected one. */
    public void visualizaMisCuentas() {
        showView(binding.homeServices);
        binding.homeBottomNavigation.getMenu().findItem(R.id.home_menu_services).setChecked(true);
    }

    /**
     * Draws the tabs of the stored services that have a card (ServiceTabsLoader) and selects the one
     * the name stands for (the first one when it stands for none).
     */
    public void pintarTabs(String name) {
        DatabaseHelper.getInstance(this).getServicesTabs(this, titles -> runOnUiThread(() -> {
            tabs.clear();
            binding.homeTabs.removeAllTabs();
            for (Object title : titles) {
                String key = tabKey(String.valueOf(title));
                if (key != null && SCREENS.containsKey(key) && !tabs.contains(key)) {
                    tabs.add(key);
                    binding.homeTabs.addTab(binding.homeTabs.newTab().setText(String.valueOf(title)), false);
                }
            }
            binding.homeTvNoTabs.setVisibility(tabs.isEmpty() ? View.VISIBLE : View.GONE);
            int selected = Math.max(0, tabs.indexOf(tabKey(name)));
            if (!tabs.isEmpty()) {
                binding.homeTabs.getTabAt(selected).select();
            }
        }));
    }

    /** Shows the services view on the tab of the card or group that a home or card names. */
    public void redirectTab(String name) {
        visualizaMisCuentas();
        pintarTabs(name);
    }

    // ---------- sections and web pages ----------

    private void showSection(String key) {
        if (SCREENS.containsKey(key)) {
            showFragment(R.id.home_section_container, SCREENS.get(key).get());
            showView(binding.homeSectionContainer);
        }
    }

    /** The profile section (edit profile). */
    public void perfilFragment() {
        showSection("profile");
    }

    /** The hire (click-to-buy) section. */
    public void contratarFragment() {
        showSection("hire");
    }

    /**
     * The header's menu: the sections "frequentNumbers" and "buyPackages", each when it is in
     * SCREENS and the modules configuration shows it.
     */
    private void showSectionsMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        List<String> keys = new ArrayList<>();
        if (GeneralConfigurationAC.loadModulesConfiguration().isShowFrequentNumbers()) {
            keys.add("frequentNumbers");
        }
        if (GeneralConfigurationAC.loadModulesConfiguration().isShowBuyPackages()) {
            keys.add("buyPackages");
        }
        for (String key : keys) {
            if (SCREENS.containsKey(key)) {
                menu.getMenu().add(Menu.NONE, keys.indexOf(key), Menu.NONE, Tools.getTextsFromACGlobalOrLocal(key));
            }
        }
        menu.setOnMenuItemClickListener(item -> {
            showSection(keys.get(item.getItemId()));
            return true;
        });
        menu.show();
    }

    /** The configuration's page with this description, in the web view. */
    private void openWebView(String description, String titleKey) {
        List<WebViewsItem> pages = generalConfiguration.getWebViews();
        for (WebViewsItem page : pages == null ? new ArrayList<WebViewsItem>() : pages) {
            if (description.equals(page.getDescription())) {
                Intent intent = new Intent(this, WebViewVC.class);
                intent.putExtra(WebViewVC.EXTRA_TITLE, Tools.getTextsFromACGlobalOrLocal(titleKey));
                intent.putExtra(WebViewVC.EXTRA_URL, page.getUrl());
                startActivity(intent);
                return;
            }
        }
    }

    public void pagoWebView() {
        openWebView("PAGO", "payBill");
    }

    public void recargaWebView() {
        openWebView("RECARGA", "topUpBtn");
    }

    // ---------- ListenerCards ----------

    @Override
    public void redireccionTabInterface(String tabName) {
        redirectTab(tabName);
    }

    @Override
    public void pagoWebViewInterface() {
        pagoWebView();
    }

    @Override
    public void recargaWebViewInterface() {
        recargaWebView();
    }

    @Override
    public void homeFragmentInterface() {
        showView(binding.homeContainer);
        binding.homeBottomNavigation.getMenu().findItem(R.id.home_menu_home).setChecked(true);
    }

    @Override
    public void homeProgressBarInterface() {
        binding.homePbLoading.setVisibility(View.GONE);
    }

    @Override
    public void setFileAliasInterface() {
        if (home == null || !home.isAdded()) {
            return;
        }
        if (home instanceof FHomeVC) {
            ((FHomeVC) home).setFileAlias();
        } else if (home instanceof FHomeFixedVC) {
            ((FHomeFixedVC) home).setFileAlias();
        } else if (home instanceof FHomeMixedVC) {
            ((FHomeMixedVC) home).setFileAlias();
        } else if (home instanceof FHomePPVC) {
            ((FHomePPVC) home).setFileAlias();
        }
    }

    /** A card could not offer bags: the message, then the home. */
    @Override
    public void bagsErrorRedirectionInterface(String message) {
        Tools.mensajeInformativoAlert(this, message, true);
        homeFragmentInterface();
    }

    /** A card's bag service failed: the message, then the services. */
    @Override
    public void bagsErrorRedirectionServiceInterface(String message) {
        Tools.mensajeInformativoAlert(this, message, true);
        redirectTab("");
    }

    // The screens these open (bags, call history) join with their cards.

    /** A card's e-bill shortcut: the bill of the line the card wrote under HOME_EC_LINE. */
    @Override
    public void boletaFragmentInterface() {
        startActivity(new Intent(this, BillingVCKT.class));
    }

    /** Disassociates the card's service; once it has left the user's data, the home again. */
    @Override
    public void desasociarServicioListener(AssociatedServiceORM service, String description) {
        DialogDesasociarServicio.newInstance(service.getLinea_Negocio(), service.getId_Cuenta(), service.getId_Servicio(), this::onRefresh)
                .show(getSupportFragmentManager(), DialogDesasociarServicio.class.getSimpleName());
    }

    /** Buy bags (FBuyBagsVCKT) for the line (null: the first one), on the group bagType (0 LDI, 1 roaming). */
    @Override
    public void buyBagsInterface(int bagType, String idServicio) {
        Fragment bags = new FBuyBagsVCKT();
        Bundle arguments = new Bundle();
        arguments.putInt("position_bolsas", bagType);
        arguments.putString("position_num_telefono", idServicio == null ? "0" : idServicio);
        bags.setArguments(arguments);
        showFragment(R.id.home_section_container, bags);
        showView(binding.homeSectionContainer);
    }

    @Override
    public void callHistoryInterface(String idServicio) {
    }
}
