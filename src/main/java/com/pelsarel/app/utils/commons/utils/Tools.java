package com.pelsarel.app.utils.commons.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.UserPreferences;
import com.pelsarel.app.utils.commons.callbacks.TermsConditionsCallBack;
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;
import com.pelsarel.app.utils.model.configuracion.request.Argumentos;
import com.pelsarel.app.utils.model.mcaConfigFile.McaEnabledConfigurations;
import com.pelsarel.app.utils.view.widget.AlertBuilderTermsConditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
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
        alert.setOnDismissListener(dialog -> callBack.dismissTermsConditions(alert));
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
}
