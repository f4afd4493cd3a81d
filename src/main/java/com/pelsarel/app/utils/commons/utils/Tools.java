package com.pelsarel.app.utils.commons.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pelsarel.app.utils.R;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.UserPreferences;
import com.pelsarel.app.utils.commons.callbacks.TermsConditionsCallBack;
import com.pelsarel.app.utils.domain.modelo.SubServicesItem;
import com.pelsarel.app.utils.domain.modelo.benefits.BenefitResponseMain;
import com.pelsarel.app.utils.domain.modelo.benefits.CouponsBenefitsAndPromotions;
import com.pelsarel.app.utils.domain.modelo.main.AssociatedServiceORM;
import com.pelsarel.app.utils.model.HomeGroupedServices;
import com.pelsarel.app.utils.model.UserDTO;
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;
import com.pelsarel.app.utils.model.configuracion.Options;
import com.pelsarel.app.utils.model.configuracion.request.Argumentos;
import com.pelsarel.app.utils.model.mcaConfigFile.McaEnabledConfigurations;
import com.pelsarel.app.utils.view.activity.WebViewVC;
import com.pelsarel.app.utils.view.widget.AlertBuilderTermsConditions;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/** Helpers shared by every screen: preferences, the stored configuration, alerts and ID checks. */
public class Tools {

    private static final String TAG = "Tools";
    private static final String CONFIGURATION_KEY = "objeto_configuracion";
    private static final String CONFIGURATION_FILE = "mcaConfigFileGlobal.json";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static Map<String, String> lstTextTranslate = new HashMap<>();
    public static Map<String, String> lstServicesCodes = new HashMap<>();

    private static Context appContext;
    private static UserPreferences userPreferences;
    private static GeneralConfiguration generalConfiguration;

    private Tools() {
    }

    /** Called once by the Application: everything static here needs a context. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        userPreferences = new UserPreferences(appContext);
        generalConfiguration = (GeneralConfiguration) deserializeObject(appContext, CONFIGURATION_KEY);
        if (generalConfiguration != null) {
            lstTextTranslate = new TranslateText(generalConfiguration).getTextTranslate();
            lstServicesCodes = new TranslateServicesCode(generalConfiguration).getServicesCodeTranslate();
        }
    }

    // ----- preferences, user and session -----

    public static UserPreferences getUserPreferences() {
        return userPreferences;
    }

    public static void setUserId(String userId, Activity activity) {
        getUserPreferences().setConfiguration("userId", userId);
    }

    public static String getRoleInfo(Object roleInfo) {
        return roleInfo == null ? getUserPreferences().getConfiguration("RoleProfile", "") : roleInfo.toString();
    }

    public static void setIsValidUser(boolean isValidUser, Activity activity) {
        getUserPreferences().persistBoolForKey("isValidUser", isValidUser);
    }

    public static void setLoginTypPreference(Activity activity, String loginType) {
        getUserPreferences().setConfiguration("loginType", loginType);
    }

    public static void enableNotificationPush(Context context) {
        getUserPreferences().persistBoolForKey("notificationPush", true);
    }

    public static Argumentos createArguments(String country, String user, String version, String model,
                                             String channelId, String tags) {
        return new Argumentos(country, user, version, model, channelId, tags);
    }

    // ----- views -----

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void cambiarTypefaceView(String fontFile, View... views) {
        for (View view : views) {
            Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + fontFile);
            if (view instanceof TextInputLayout) {
                ((TextInputLayout) view).setTypeface(typeface);
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }

    public static void setPasswordLengthFilter(EditText editText, int maxLength) {
        editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(maxLength)});
    }

    public static void setProgress(Activity activity, ProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.setMessage(getTextsFromACGlobalOrLocal("loading"));
            progressDialog.setCancelable(false);
        }
    }

    public static ProgressDialog getProgressDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        setProgress(activity, progressDialog);
        return progressDialog;
    }

    /** Keeps only the characters of an ID (digits and K) in the field, at most max of them. */
    public static void validaTextChangedRut(EditText field, int min, int max) {
        String text = field.getText().toString();
        String clean = text.toUpperCase(Locale.ROOT).replaceAll("[^0-9K]", "");
        if (clean.length() > max) {
            clean = clean.substring(0, max);
        }
        if (!clean.equals(text)) {
            field.setText(clean);
            field.setSelection(clean.length());
        }
    }

    public static void validaTextChangedRutInWatcher(TextWatcher watcher, EditText field, int min, int max) {
        field.removeTextChangedListener(watcher);
        validaTextChangedRut(field, min, max);
        field.addTextChangedListener(watcher);
    }

    /** Sets the layout's error when the field holds no valid ID (length and check digit). */
    public static boolean validateUserProfileID(TextInputLayout layout, EditText field, String msgError,
                                                Activity activity, GeneralConfiguration configuration) {
        String rut = field.getText().toString();
        int min = configuration.getCountry().getUserProfileIdConfig().getMin();
        int max = configuration.getCountry().getUserProfileIdConfig().getMax();
        boolean valid = rut.isEmpty() || (rut.length() >= min && rut.length() <= max && isValidRut(rut));
        layout.setError(valid ? null : msgError);
        return valid;
    }

    /** A Chilean RUT: body digits and a check digit (0-9 or K) by modulo 11. */
    public static boolean isValidRut(String rut) {
        String clean = rut.toUpperCase(Locale.ROOT).replaceAll("[.\\-\\s]", "");
        if (!clean.matches("[0-9]{1,9}[0-9K]")) {
            return false;
        }
        String body = clean.substring(0, clean.length() - 1);
        int sum = 0;
        int factor = 2;
        for (int i = body.length() - 1; i >= 0; i--) {
            sum += (body.charAt(i) - '0') * factor;
            factor = factor == 7 ? 2 : factor + 1;
        }
        int rest = 11 - (sum % 11);
        char digit = rest == 11 ? '0' : rest == 10 ? 'K' : (char) ('0' + rest);
        return clean.charAt(clean.length() - 1) == digit;
    }

    /** The password must match the configuration's password rule. */
    public static boolean validaExpresionRegularPassWord(String password, Activity activity) {
        String regex = getGeneralConfiguration().getFieldsRules().getPasswordRules().getPasswordRegex();
        return password != null && Pattern.compile(regex).matcher(password).matches();
    }

    /** Writes a RUT as body, dash and check digit ("12345678-5"). */
    public static String enmascaraRut(String rut) {
        String clean = rut.toUpperCase(Locale.ROOT).replaceAll("[.\\-\\s]", "");
        if (clean.length() < 2) {
            return clean;
        }
        return clean.substring(0, clean.length() - 1) + "-" + clean.substring(clean.length() - 1);
    }

    public static boolean isValidEmail(String email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** The number with all but its last characters hidden ("*******5678"). */
    public static String maskNumber(String number, int unmasked) {
        if (number == null || number.length() <= unmasked) {
            return number;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < number.length() - unmasked; i++) {
            masked.append('*');
        }
        return masked.append(number.substring(number.length() - unmasked)).toString();
    }

    /** A button that terms acceptance gates: enabled in red, or disabled in grey. */
    public static void setButtonAppearanceTermCond(Activity activity, TextView button, boolean enabled) {
        button.setEnabled(enabled);
        button.setTextAppearance(activity, enabled ? com.pelsarel.app.utils.R.style.ButtonRedTransparent
                : com.pelsarel.app.utils.R.style.ButtonRedTransparentDesactivado);
    }

    public static void setEnableEditText(EditText editText, boolean enabled) {
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
    }

    public static String capitalizarPrimeraLetra(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1);
    }

    // ----- messages, alerts and navigation -----

    public static void msjInfoAlertFinishActivity(Activity activity, String message, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getTextsFromACGlobalOrLocal("acceptBtn"), (dialog, which) -> activity.finish())
                .show();
    }

    public static void mensajeInformativoAlert(Activity activity, String message, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(getTextsFromACGlobalOrLocal("acceptBtn"), null)
                .show();
    }

    /** Shows the message; on accept opens the given screen, if any. */
    public static void RedireccionarActividad(Activity activity, Class<?> destination, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getTextsFromACGlobalOrLocal("acceptBtn"), (dialog, which) -> {
                    if (destination != null) {
                        activity.startActivity(new Intent(activity, destination));
                    }
                })
                .show();
    }

    /** The configuration's message for a backend code, else the backend's own description. */
    public static String obtenerMensajeError(String code, String description, Activity activity,
                                             GeneralConfiguration configuration) {
        if (code != null && lstServicesCodes.containsKey(code)) {
            return lstServicesCodes.get(code);
        }
        if (description != null && !description.isEmpty()) {
            return description;
        }
        return getTextsFromACGlobalOrLocal("genericError");
    }

    public static void showAcknowledgmentErrorMsgDialog(String code, String description,
                                                        GeneralConfiguration configuration, Activity activity) {
        mensajeInformativoAlert(activity, obtenerMensajeError(code, description, activity, configuration), true);
    }

    public static void showTermsConditions(Activity activity, Operations operation, boolean cancelable,
                                           GeneralConfiguration configuration, TermsConditionsCallBack callBack) {
        AlertBuilderTermsConditions alert = new AlertBuilderTermsConditions(activity, operation, cancelable, configuration);
        if (callBack != null) {
            alert.setOnDismissListener(dialog -> callBack.dismissTermsConditions(alert));
        }
        alert.show();
    }

    /** A text of the configuration, or of the app's own resources when the configuration lacks it. */
    public static String getTextsFromACGlobalOrLocal(String key) {
        if (lstTextTranslate != null && lstTextTranslate.get(key) != null) {
            return lstTextTranslate.get(key);
        }
        if (appContext != null) {
            int id = appContext.getResources().getIdentifier(key, "string", appContext.getPackageName());
            if (id != 0) {
                return appContext.getString(id);
            }
            return appContext.getString(com.pelsarel.app.utils.R.string.generic_error);
        }
        return key;
    }

    /** Starts the app again from its launcher. */
    public static void RestartAllApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    // ----- cache, network, device and logging -----

    /**
     * Whether the thing cached under this kind (1 home data, 3 optional-update reminder, 4
     * configuration-service token) is older than a day. Kinds 1 and 3 start a new day when it is;
     * the token's time is kept when a token arrives.
     */
    public static boolean validateCache(UserPreferences preferences, Activity activity, int kind) {
        String key = "cacheTime_" + kind;
        long now = System.currentTimeMillis();
        boolean expired = now - preferences.getLongForKey(key, 0) > DAY_MILLIS;
        if (kind == 4) {
            return expired || preferences.getTokenSpeedy().isEmpty();
        }
        if (expired) {
            preferences.setLongForKey(key, now);
        }
        return expired;
    }

    public static boolean isConnectionNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void prettyLogger(String message, String level) {
        String text = String.valueOf(message);
        switch (level) {
            case "E":
                Log.e(TAG, text);
                break;
            case "D":
                Log.d(TAG, text);
                break;
            default:
                Log.i(TAG, text);
        }
    }

    /** One id per installation, kept in the preferences. */
    public static String obtenerUUID(Context context) {
        String uuid = getUserPreferences().getConfiguration("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            getUserPreferences().setConfiguration("uuid", uuid);
        }
        return uuid;
    }

    /** The country of a SIM's IMSI by its mobile country code; "" when unknown. */
    public static String getCountryCodeByIMSI(String imsi) {
        if (imsi == null || imsi.length() < 3) {
            return "";
        }
        return imsi.startsWith("730") ? "cl" : "";
    }

    public static boolean isHMSAviable(Context context) {
        return false;
    }

    public static String isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return String.valueOf(size >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return String.valueOf(System.getProperty("http.agent"));
        }
    }

    /** The user's lines of business as one profile tag, e.g. "1_3". */
    public static String getLOBByRegexProfiles(List<String> lobs) {
        return lobs == null ? "" : String.join("_", lobs);
    }

    // ----- configuration files and assets -----

    /** The decoded text of a base64url part of a token. */
    public static String getJson(String base64url) {
        return new String(Base64.decode(base64url, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                StandardCharsets.UTF_8);
    }

    /** The module switches of the country's shipped configuration file; null for a country without one. */
    public static McaEnabledConfigurations loadConfigFileSwitchFromAsset(Activity activity, String country) {
        try {
            String json = loadJSONGlobalFromAsset(activity, "mcaConfigFileGlobalProd_" + country + ".json");
            return new Gson().fromJson(json, McaEnabledConfigurations.class);
        } catch (IllegalStateException e) {
            prettyLogger(e.getMessage(), "E");
            return null;
        }
    }

    public static String loadJSONGlobalFromAsset(Activity activity, String file) {
        try (InputStream in = activity.getAssets().open(file)) {
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("asset " + file + ": " + e.getMessage(), e);
        }
    }

    public static void guardaArchivoConfiguracion(Activity activity, String json) {
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), CONFIGURATION_FILE))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            prettyLogger(e.getMessage(), "E");
        }
    }

    /** Stores an object under a key (a file of the app); deserializeObject reads it back. */
    public static void serializarObjeto(String key, Object object, Context context) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), key)))) {
            out.writeObject(object);
        }
        if (CONFIGURATION_KEY.equals(key)) {
            generalConfiguration = (GeneralConfiguration) object;
        }
    }

    /** The object stored under the key, or null when there is none. */
    public static Object deserializeObject(Context context, String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(context.getFilesDir(), key)))) {
            return in.readObject();
        } catch (Exception e) {
            prettyLogger("no " + key + ": " + e.getMessage(), "D");
            return null;
        }
    }

    /** The stored configuration (objeto_configuracion). */
    public static GeneralConfiguration getGeneralConfiguration() {
        if (generalConfiguration == null) {
            generalConfiguration = (GeneralConfiguration) deserializeObject(appContext, CONFIGURATION_KEY);
        }
        return generalConfiguration;
    }

    // ----- home: amounts, groups, consumption, user -----

    /** Set by a successful top-up, so that the home asks once for an evaluation of the app. */
    private static boolean banderaRecargaExitosa;

    /** Consumption items in the order the cards show them: data, minutes, messages, balance. */
    private static final List<String> SUB_SERVICE_ORDER = Arrays.asList("DATOS", "VOZ", "SMS", "SALDO");

    public static boolean isBanderaRecargaExitosa() {
        return banderaRecargaExitosa;
    }

    public static void setBanderaRecargaExitosa(boolean bandera) {
        banderaRecargaExitosa = bandera;
    }

    /** Asks the user to rate the app in its store. */
    public static void validateEvaluationIncentive(Activity activity, GeneralConfiguration configuration) {
        new AlertDialog.Builder(activity)
                .setMessage(getTextsFromACGlobalOrLocal("evaluationIncentive"))
                .setPositiveButton(getTextsFromACGlobalOrLocal("acceptBtn"), (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(configuration.getNewUpdate().getStoreUrl()))))
                .setNegativeButton(getTextsFromACGlobalOrLocal("cancelBtn"), null)
                .show();
    }

    public static boolean validateList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** The translated name of a service type (1 mobile, 3 fixed line, 4 TV, 5 internet), or of a bundle. */
    public static String getGroupName(int tipoServicio, int todoClaro) {
        if (todoClaro == 1) {
            return lstTextTranslate.get("allPackage");
        }
        switch (tipoServicio) {
            case 1:
                return lstTextTranslate.get("mobile");
            case 3:
                return lstTextTranslate.get("fixedLine");
            case 4:
                return lstTextTranslate.get("tv");
            case 5:
                return lstTextTranslate.get("internet");
            default:
                return "";
        }
    }

    /** The icon of a service type, or of a bundle. */
    public static int getGroupIcon(int tipoServicio, int todoClaro) {
        if (todoClaro == 1) {
            return R.drawable.ic_todo_claro_mis_cuentas;
        }
        switch (tipoServicio) {
            case 3:
                return R.drawable.ic_telefonia_rojo;
            case 4:
                return R.drawable.ic_television;
            case 5:
                return R.drawable.ic_internet;
            default:
                return R.drawable.ic_movil;
        }
    }

    /** The currency of the first group that has one ("CLP" when none has). */
    public static String getCurrencyServicesAsociated(List<HomeGroupedServices> groups) {
        for (HomeGroupedServices group : groups) {
            if (group.getCurrency() != null) {
                return group.getCurrency();
            }
        }
        return "CLP";
    }

    /** The symbol written before an amount of this currency. */
    public static String getCurrencyType(String currency, Activity activity) {
        return currency == null || "CLP".equals(currency) ? "$" : currency + " ";
    }

    /** An amount in the country's writing: thousands with dots, decimals (when any) after a comma. */
    public static String numberFormat(Context context, String amount) {
        try {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("es", "CL"));
            symbols.setGroupingSeparator('.');
            symbols.setDecimalSeparator(',');
            return new DecimalFormat("#,##0.##", symbols).format(new BigDecimal(amount));
        } catch (RuntimeException e) {
            return String.valueOf(amount);
        }
    }

    /**
     * The sum of the services' bills; -1 when no service has its bill loaded, so that the home
     * shows that there is no information.
     */
    public static BigDecimal getTotalSummaryHome(List<AssociatedServiceORM> services) {
        BigDecimal total = BigDecimal.ZERO;
        boolean known = false;
        if (services != null) {
            for (AssociatedServiceORM service : services) {
                if (service.getTotal_Formato() != null && !service.getTotal_Formato().isEmpty()) {
                    known = true;
                    total = total.add(getBigDecimalTotal(getUserPreferences().getCountry(), service.getTotal(),
                            service.getTotal_Formato(), true));
                }
            }
        }
        return known ? total : BigDecimal.valueOf(-1);
    }

    /** The amount of a bill: its total, else its formatted total read back ("24.990" is 24990). */
    public static BigDecimal getBigDecimalTotal(String country, Double total, String totalFormato, boolean positiveOnly) {
        BigDecimal amount;
        if (total != null) {
            amount = BigDecimal.valueOf(total);
        } else {
            try {
                amount = new BigDecimal(totalFormato.replace(".", "").replace(',', '.'));
            } catch (RuntimeException e) {
                amount = BigDecimal.ZERO;
            }
        }
        return positiveOnly && amount.signum() < 0 ? BigDecimal.ZERO : amount;
    }

    /** Fills a summary row's name, icon, amount and due date from its service. */
    public static void setSummaryResources(Activity activity, AssociatedServiceORM service, HomeGroupedServices row) {
        int type = service.getTipo_Servicio() == null ? 0 : service.getTipo_Servicio();
        row.setGroupName(getGroupName(type, service.getTodo_Claro()));
        row.setGroupIcon(getGroupIcon(type, service.getTodo_Claro()));
        row.setAmmount(getCurrencyType(service.getCurrency(), activity) + numberFormat(activity, row.getTotal().toString()));
        row.setDueDate(parsearFechaDatos(service.getFecha_Vencimiento(), "dd/MM/yyyy"));
        row.setIdCuenta(service.getId_Cuenta());
        row.setAccountID(service.getId_Cuenta());
    }

    /** A backend date ("2025-07-10T00:00:00" or "2025-07-10") in the given pattern; "" when unreadable. */
    public static String parsearFechaDatos(String date, String pattern) {
        if (date == null || date.length() < 10) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date.substring(0, 10));
            return new SimpleDateFormat(pattern, new Locale("es", "CL")).format(parsed);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatoFecha1LetraMayuscula(String text) {
        return text == null || text.isEmpty() ? "" : text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1).toLowerCase(Locale.ROOT);
    }

    /** The highlighted benefits that have a picture, of the given type (all when null). */
    public static List<CouponsBenefitsAndPromotions> getListPagerPromotionsBenefits(List<CouponsBenefitsAndPromotions> items, String type) {
        List<CouponsBenefitsAndPromotions> pages = new ArrayList<>();
        if (items != null) {
            for (CouponsBenefitsAndPromotions item : items) {
                if (item.getPictureHighlight() != null && (type == null || type.equals(item.getId()))) {
                    pages.add(item);
                }
            }
        }
        return pages;
    }

    /** A prepaid line ("2") shows only the items that it has something of; other lines show all. */
    public static List<SubServicesItem> clearListForPrePaidInCero(List<SubServicesItem> items, String lineaNegocio) {
        List<SubServicesItem> kept = new ArrayList<>();
        for (SubServicesItem item : items) {
            if (!"2".equals(lineaNegocio) || (item.getDatos_Totales() != null && item.getDatos_Totales() > 0)) {
                kept.add(item);
            }
        }
        return kept;
    }

    /** Consumption items by type: data, minutes, messages, balance, then the others. */
    public static List<SubServicesItem> orderListBySubServices(List<SubServicesItem> items) {
        return orderBy(items, SubServicesItem::getService_Type);
    }

    /** Usage items by their feature type, in the same order as orderListBySubServices. */
    public static List<SubServicesItem> orderListBySubServicesV2(List<SubServicesItem> items) {
        return orderBy(items, SubServicesItem::getServiceFeatureSubType);
    }

    private static List<SubServicesItem> orderBy(List<SubServicesItem> items, java.util.function.Function<SubServicesItem, String> type) {
        List<SubServicesItem> ordered = new ArrayList<>(items);
        ordered.sort(Comparator.comparingInt(item -> {
            int index = SUB_SERVICE_ORDER.indexOf(String.valueOf(type.apply(item)).toUpperCase(Locale.ROOT));
            return index < 0 ? SUB_SERVICE_ORDER.size() : index;
        }));
        return ordered;
    }

    /** Whether the user's alias file ("<name>.txt") is in the folder (which may be null). */
    public static boolean verificationFileAlias(File dir, String name) {
        return dir != null && name != null && new File(dir, name + ".txt").isFile();
    }

    /** The alias kept in the file, "" when it can't be read. */
    public static String readAliasValidation(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /** Shows the user's photo ("<profileId>.png" in the app's files) when there is one. */
    public static void setUserProfileImage(Activity activity, ImageView view, String profileId) {
        File photo = new File(activity.getFilesDir(), profileId + ".png");
        if (view != null && photo.isFile()) {
            view.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
        }
    }

    private static Picasso picasso;

    /** Loads the image at the address into the view, showing the placeholder until it arrives. */
    public static void setImagePicassoWithHolder(Activity activity, String url, int placeholder, ImageView view) {
        if (url == null || url.isEmpty()) {
            view.setImageResource(placeholder);
        } else {
            if (picasso == null) {
                picasso = new Picasso.Builder(activity.getApplicationContext()).build();
            }
            picasso.load(url.contains("://") ? url : Constantes.getBASE_URL() + url).placeholder(placeholder).into(view);
        }
    }

    /** Loads the image at the address (relative ones are the backend's) into the view. */
    public static void setImagePicasso(Context context, String url, ImageView view) {
        if (url != null && !url.isEmpty()) {
            if (picasso == null) {
                picasso = new Picasso.Builder(context.getApplicationContext()).build();
            }
            picasso.load(url.contains("://") ? url : Constantes.getBASE_URL() + url).into(view);
        }
    }

    /** The message of a benefits operation that did not succeed: the configuration's, else the backend's. */
    public static void showMessageServices(BenefitResponseMain response, Activity activity, boolean cancelable) {
        mensajeInformativoAlert(activity, obtenerMensajeError(response.getErrorCode(), response.getErrorDescription(),
                activity, getGeneralConfiguration()), cancelable);
    }

    /** The application's context, once the Application has initialized Tools; else null. */
    public static Context getAppContext() {
        return appContext;
    }

    /** The alias the user gave themselves on this device ("<userProfileId>.txt" in the external cache), "" if none. */
    public static String getFileAlias(Activity activity, String userProfileId) {
        File dir = activity.getExternalCacheDir();
        return verificationFileAlias(dir, userProfileId) ? readAliasValidation(new File(dir, userProfileId + ".txt")) : "";
    }

    // ---------- the mobile line card ----------

    /** Whether the card's tab is the one showing (the host keeps it); a card sends its analytics only then. */
    public static boolean isVisibleTab = true;

    // ---------- the TV and bundle cards ----------

    /** Set when a card opens a web page over the home: coming back, the home neither refreshes nor checks the accounts again. */
    public static boolean goToHomeVCNotRefresh = false;
    public static boolean goToHomeVCNotValidateInfoCuentas = false;

    /** The technology of a TV service as UpdateChannelStatus takes it ("HFC", ...): trimmed, upper case. */
    public static String getCompIdUpdateStatus(String compId) {
        return compId == null ? "" : compId.trim().toUpperCase(java.util.Locale.ROOT);
    }

    /** Scrolls the scroll view so that the view (a descendant of it) is at its top. */
    public static void scrollToView(androidx.core.widget.NestedScrollView scrollView, View view) {
        if (scrollView != null && view != null) {
            int top = 0;
            for (View v = view; v != null && v != scrollView; v = (View) v.getParent()) {
                top += v.getTop();
            }
            int y = top;
            scrollView.post(() -> scrollView.smoothScrollTo(0, y));
        }
    }

    /** One row per feature of the plan (its name, then what it includes) in the container. */
    public static void getServiceDetails(Activity activity, List<com.pelsarel.app.utils.domain.modelo.main.ServiceFeaturesORM> features,
                                         android.widget.LinearLayout container) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        for (com.pelsarel.app.utils.domain.modelo.main.ServiceFeaturesORM feature : features) {
            TextView row = new TextView(activity);
            row.setPadding(0, 8, 0, 8);
            row.setText(formatoFecha1LetraMayuscula(feature.getDescripcion()) + ": " + feature.getValor());
            container.addView(row);
        }
    }

    /** The consumption items in groups of one kind (service type), in the items' order. */
    public static Map<String, List<SubServicesItem>> getMapCompactServicesCL(List<SubServicesItem> items) {
        return group(items, SubServicesItem::getService_Type);
    }

    /** As getMapCompactServicesCL, but each additional package (an item with its own id) is a group of its own. */
    public static Map<String, List<SubServicesItem>> getMapCompactServicesCenam(List<SubServicesItem> items) {
        return group(items, item -> item.getService_Type() + " " + item.getId_Sub_Servicio());
    }

    /** Usage items in groups of one usage kind (feature type). */
    public static Map<String, List<SubServicesItem>> getMapCompactServicesCLV2(List<SubServicesItem> items) {
        return group(items, SubServicesItem::getServiceFeatureSubType);
    }

    /** Usage items, each additional package a group of its own. */
    public static Map<String, List<SubServicesItem>> getMapCompactServicesCenamV2(List<SubServicesItem> items) {
        return group(items, item -> item.getServiceFeatureSubType() + " " + item.getId_Sub_Servicio());
    }

    private static Map<String, List<SubServicesItem>> group(List<SubServicesItem> items, java.util.function.Function<SubServicesItem, String> key) {
        Map<String, List<SubServicesItem>> groups = new java.util.LinkedHashMap<>();
        for (SubServicesItem item : items) {
            groups.computeIfAbsent(String.valueOf(key.apply(item)), k -> new ArrayList<>()).add(item);
        }
        return groups;
    }

    /** A use-limit date ("2025-07-10...") as "10/07/2025"; "" when unreadable. */
    public static String formatDateFact(String date) {
        return parsearFechaDatos(date, "dd/MM/yyyy");
    }

    /** A balance's expiry date ("2025-07-10...") as "10 jul 2025"; "" when unreadable. */
    public static String formatDateSaldos(String date) {
        return parsearFechaDatos(date, "dd MMM yyyy");
    }

    /** A due date ("2025-07-10") as the card shows it: "10/07/2025". */
    public static String parsearFechaVencimiento(String date, Activity activity) {
        return parsearFechaDatos(date, "dd/MM/yyyy");
    }

    /**
     * How today stands to the two end dates of a prepaid balance ("yyyy-MM-dd..."): "ZB1EndDate" the
     * days left to the first, "Z1Dif" and "Z2Dif" whether today is after (1), on (0) or before (-1)
     * the first and the second. Dates that can't be read leave their keys out.
     */
    public static Map<String, Integer> getValidateDates(String zb1EndDate, String zb2EndDate) {
        Map<String, Integer> result = new HashMap<>();
        java.time.LocalDate today = java.time.LocalDate.now();
        try {
            java.time.LocalDate zb1 = java.time.LocalDate.parse(zb1EndDate.substring(0, 10));
            result.put("ZB1EndDate", (int) java.time.temporal.ChronoUnit.DAYS.between(today, zb1));
            result.put("Z1Dif", Integer.signum(today.compareTo(zb1)));
        } catch (RuntimeException e) {
            Log.e("Tools", "ZB1EndDate " + zb1EndDate);
        }
        try {
            result.put("Z2Dif", Integer.signum(today.compareTo(java.time.LocalDate.parse(zb2EndDate.substring(0, 10)))));
        } catch (RuntimeException e) {
            Log.e("Tools", "ZB2EndDate " + zb2EndDate);
        }
        return result;
    }

    // ----- support: help options, web pages, other apps -----

    /** The configuration's help options that are active (statusOption 1), in their order. */
    public static List<Options> getListActiveHelpItems(Activity activity, GeneralConfiguration configuration) {
        List<Options> active = new ArrayList<>();
        if (configuration.getHelp() != null && configuration.getHelp().getHelpOptions() != null) {
            for (Options option : configuration.getHelp().getHelpOptions()) {
                if (option.getStatusOption() == 1) {
                    active.add(option);
                }
            }
        }
        return active;
    }

    /** Whether the lines of business, written one after another, match the whole expression. */
    public static boolean matchRegularExpression(List<String> lobs, String expression) {
        StringBuilder joined = new StringBuilder();
        for (String lob : lobs) {
            if (lob != null) {
                joined.append(lob);
            }
        }
        return expression != null && Pattern.matches(expression, joined);
    }

    public static boolean validateString(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * The app's Picasso. Picasso.get() takes its context from the library's content provider, which
     * Robolectric, the host here, does not start.
     */
    public static Picasso getPicasso(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    /** Now, as the chatbot service takes its date. */
    public static String getDateFormatToClaroBot() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Opens a page of the app in the web view; the code is the request code its result comes back with. */
    public static void webViewGenerico(Activity activity, String url, int code, UserDTO user) {
        Intent intent = new Intent(activity, WebViewVC.class);
        intent.putExtra(WebViewVC.EXTRA_URL, url);
        activity.startActivityForResult(intent, code);
    }

    /** The phone app, with the number ready to call. */
    public static void dialNumber(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Opens an address (or a chat with a phone number, for WhatsApp) in the app of that package when
     * it is installed. Otherwise an address opens in the browser, and a chat's app in the store
     * (its web page when there is no store).
     */
    public static void openAnotherAppServices(Activity activity, String packageName, String addressOrNumber) {
        boolean number = !addressOrNumber.contains("://");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(number ? "https://api.whatsapp.com/send?phone=" + addressOrNumber : addressOrNumber));
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            intent.setPackage(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            if (number) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException noStore) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                return;
            }
        }
        activity.startActivity(intent);
    }

    /** This app's page in the system settings, where its permissions are granted by hand. */
    public static void openSettingsAppPermissions(Activity activity) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** A whole amount of pesos as the country writes it ("12990" → "12.990"). */
    public static String formateaMoneda(String amount) {
        return numberFormat(appContext, amount);
    }
}
