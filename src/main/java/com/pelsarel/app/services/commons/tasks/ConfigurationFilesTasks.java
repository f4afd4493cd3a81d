/*
 * Loads the app's configuration for a country and reports each outcome to the caller through
 * CallBack. executeTask and executeInitAplicationTask check the network, show a progress dialog,
 * then either read the switches file from assets, send push tags, or get a service token first.
 * The token comes from user preferences, or from a new request when Tools.validateCache says so,
 * and is then passed to executeOperationServices. That method sends the request for the chosen
 * operation: the configuration file, the country list or the push registration. Country codes are
 * kept in the shared UserPreferences, and every failure path ends in a CallBack method or in
 * showError.
 */
package com.pelsarel.app.services.commons.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.pelsarel.app.database.DatabaseHelper;
import com.pelsarel.app.database.room.entity.tblPaises;
import com.pelsarel.app.database.room.interfaces.TaskOnInsertServicesInterfaces;
import com.pelsarel.app.services.retrofit.callbacks.SpeedyServicesCallback;
import com.pelsarel.app.services.retrofit.repository.ConfigurationServiceRepository;
import com.pelsarel.app.utils.R;
import com.pelsarel.app.utils.commons.Operations;
import com.pelsarel.app.utils.commons.UserPreferences;
import com.pelsarel.app.utils.commons.utils.Constantes;
import com.pelsarel.app.utils.commons.utils.GeneralConfigurationAC;
import com.pelsarel.app.utils.commons.utils.Tools;
import com.pelsarel.app.utils.commons.utils.TranslateServicesCode;
import com.pelsarel.app.utils.commons.utils.TranslateText;
import com.pelsarel.app.utils.model.BaseResponse;
import com.pelsarel.app.utils.model.configuracion.GeneralConfiguration;
import com.pelsarel.app.utils.model.configuracion.request.Argumentos;
import com.pelsarel.app.utils.model.configuracion.request.EnviarDatosPush;
import com.pelsarel.app.utils.model.configuracion.request.ObtenerConfiguracionRequest;
import com.pelsarel.app.utils.model.configuracion.request.ObtenerPaisesRequest;
import com.pelsarel.app.utils.model.configuracion.request.ObtenerTokenRequest;
import com.pelsarel.app.utils.model.configuracion.request.Paises;
import com.pelsarel.app.utils.model.configuracion.response.ObtenerConfiguracionResponse;
import com.pelsarel.app.utils.model.configuracion.response.ObtenerPaisesResponse;
import com.pelsarel.app.utils.model.mcaConfigFile.McaEnabledConfigurations;
import com.pelsarel.app.utils.view.widget.CustomAlertBuilder;
import com.google.gson.Gson;
import com.urbanairship.UAirship;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ConfigurationFilesTasks implements View.OnClickListener {


    /**
     * Outcomes reported to the caller: GetOnOffAC once a configuration has been loaded, GetAC once
     * the countries table has been written, WrongCountryCode when no usable country can be found,
     * and GetACSwitches with the switches file read from assets.
     */
    public interface CallBack {
        void GetOnOffAC(ProgressDialog progressDialog);

        void GetAC();

        void WrongCountryCode();

        void GetACSwitches(McaEnabledConfigurations mcaEnabledConfigurations);
    }

    /**
     * Null when the second constructor is used, and every branch that shows UI or reads assets
     * checks for this or depends on it.
     */
    private Activity activity;
    private CallBack callback;
    private TelephonyManager telephonyManager;
    private ConfigurationServiceRepository repository;
    private ProgressDialog progressDialog;
    private CustomAlertBuilder customAlertBuilder;
    private Operations operation;
    /**
     * Set only by the second constructor, and sent as the payload of the push registration.
     */
    private Argumentos argumentos;
    private Context context;

    /**
     * Constructor for screen-driven use: a callback is needed because every operation except push
     * registration reports back through it.
     */
    public ConfigurationFilesTasks(Activity activity, CallBack callback, Context context, Operations operation) {
        this.activity = activity;
        this.callback = callback;
        this.context = context;
        this.operation = operation;
        this.repository = new ConfigurationServiceRepository();
        this.telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Constructor for use without an Activity: callback and activity stay null, so executeTask
     * only runs the push registration path.
     */
    public ConfigurationFilesTasks(Operations operation, Argumentos argumentos, Context context) {
        this.operation = operation;
        this.argumentos = argumentos;
        this.context = context;
        this.repository = new ConfigurationServiceRepository();
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }


    /**
     * manda a llamar a todos los métodos que obtendran los diferentes archivos de configuración, dependiendo de la tarea
     */
    public void executeTask() {

        // Without an Activity, only EnviarRegistroPush is run, because the other operations need a
        // callback, a dialog or assets.
        if (activity != null) {
            if (Tools.isConnectionNetwork(activity)) {
                if (activity != null) {
                    this.progressDialog = new ProgressDialog(activity);

                    Tools.setProgress(activity, progressDialog);
                }

                // GetSwitchesAC needs no token since it reads a local asset, so it skips the token
                // check.
                if (operation.equals(Operations.GetSwitchesAC)) {
                    obtenerArchivoEncendidos();
                } else if (operation == Operations.EnviarTAGUrban) {
                    initUrbanAirPushTags();
                } else {
                    // ObtenerArchivoConfiguracion, ObtenerArchivoPaises and EnviarRegistroPush all
                    // need a token first; any other operation reaching here ends with no action in
                    // executeOperationServices.
                    validate24HrsToken();
                }
            } else {
                showError(GeneralConfigurationAC.loadTextsGlobalConfig().getNoInternetConnectionText());
            }
        } else {
            //Sin actividad solo se permite enviar el registro push
            if (this.operation == Operations.EnviarRegistroPush) {
                validate24HrsToken();
            }
        }

    }

    /**
     * Igual que executeTask, sin el envio de tags de Urban Airship ni el registro push en background
     */
    public void executeInitAplicationTask() {
        if (activity != null) {
            if (Tools.isConnectionNetwork(activity)) {
                if (activity != null) {
                    this.progressDialog = new ProgressDialog(activity);

                    Tools.setProgress(activity, progressDialog);
                }


                if (operation.equals(Operations.GetSwitchesAC)) {
                    obtenerArchivoEncendidos();
                } else {
                    validate24HrsToken();
                }
            } else {
                showError(GeneralConfigurationAC.loadTextsGlobalConfig().getNoInternetConnectionText());
            }
        }
    }

    /**
     * Valida si el cache del token expiró o no
     */
    private void validate24HrsToken() {
        try {
            // A true result from validateCache leads to a new token request; otherwise the token
            // already stored in preferences is reused.
            if (Tools.validateCache(Tools.getUserPreferences(), activity, 4)) {
                ObtenerToken();
            } else {
                executeOperationServices(Tools.getUserPreferences().getTokenSpeedy());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null) {
                Tools.RestartAllApp(activity);
            }
        }
    }

    /**
     * Solicita el token al servicio externo
     */
    private void ObtenerToken() {


        if (progressDialog != null) {
            progressDialog.show();
        }
        // Starts at "0" and is set back to "0" when reading the line number throws or gives null
        // or empty text, so the request always carries a value.
        String phoneNumber = "0";
        try {
            phoneNumber = telephonyManager.getLine1Number();
        } catch (Exception ex) {
            Tools.prettyLogger(ex.getMessage(), "E");
        }

        if (phoneNumber == null || phoneNumber.length() == 0) {


            phoneNumber = "0";
        }

        ObtenerTokenRequest serviceGetTokenRequest = new ObtenerTokenRequest(
                activity != null ? Tools.obtenerUUID(activity) : Tools.obtenerUUID(context),
                phoneNumber, activity);


        // A request with no user builds nothing and ends the screen with a generic error alert.
        if (serviceGetTokenRequest.getCuenta().getUsuario() != null) {

            repository.getToken(serviceGetTokenRequest, new SpeedyServicesCallback() {
                @Override
                public void onSuccess(Object response) {
                    // Reads the token back from user preferences rather than from the response
                    // object.
                    executeOperationServices(Tools.getUserPreferences().getTokenSpeedy());
                }

                @Override
                public void onError(BaseResponse response) {
                    // When the token call fails the operation still runs, with an empty token, and
                    // the service decides what to do.
                    executeOperationServices("");
                }
            });

        } else {
            if (activity != null)
                Tools.msjInfoAlertFinishActivity(activity, activity.getResources().getString(R.string.generic_error), true);
        }


    }


    /**
     * Se valida cual es la tarea que solicito el proceso para invocar un servicio especfico
     */
    private void executeOperationServices(String token) {


        switch (operation) {

            case ObtenerArchivoConfiguracion:
                // Before asking for the configuration, a blank stored country is filled from the
                // SIM: the operator code on API levels above P, the subscriber ID below.
                if (Tools.getUserPreferences().getCountry().trim().equals("")) {

                    String imsi = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? telephonyManager.getSimOperator() : telephonyManager.getSubscriberId();


                    String country_code = Tools.getCountryCodeByIMSI(imsi);
                    // No country can be derived from the SIM, so the caller is told right away and
                    // no request is sent.
                    if (country_code.equals("")) {
                        callback.WrongCountryCode();
                    } else {

                        // Stored trimmed and lower-cased, the same form used in the asset file
                        // names further down.
                        Tools.getUserPreferences().setCountry(country_code.trim().toLowerCase());
                        obtenerArchivoConfiguracion(token, Tools.getUserPreferences());
                    }
                } else {
                    obtenerArchivoConfiguracion(token, Tools.getUserPreferences());
                }
                break;
            case ObtenerArchivoPaises:
                obtenerPaises(token);
                break;

            case EnviarRegistroPush:
                enviarDatosPush(token);
                break;
        }
    }


    /*Esta operacion no accede al Service, sino solo lee el asset*/
    private void obtenerArchivoEncendidos() {
        // Same country resolution as for the configuration file; once the derived code is saved,
        // the method calls itself and the else branch runs with the stored country.
        if (Tools.getUserPreferences().getCountry().trim().equals("")) {

            String imsi = Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? telephonyManager.getSimOperator() : telephonyManager.getSubscriberId();


            String country_code = Tools.getCountryCodeByIMSI(imsi);
            if (country_code.equals("")) {
                callback.WrongCountryCode();
            } else {

                Tools.getUserPreferences().setCountry(country_code.trim().toLowerCase());
                obtenerArchivoEncendidos();
            }
        } else {
            callback.GetACSwitches(Tools.loadConfigFileSwitchFromAsset(activity, Tools.getUserPreferences().getCountry()));
        }
    }


    /**
     * Sends the token and the constructor's Argumentos to the push server; success only logs the
     * response and the error callback is empty.
     */
    private void enviarDatosPush(String token) {

        EnviarDatosPush serviceRecordRequest = new EnviarDatosPush();
        serviceRecordRequest.setToken(token);
        serviceRecordRequest.setArgumentos(argumentos);


        repository.sendDataPushToSpeedyServer(serviceRecordRequest, new SpeedyServicesCallback() {
            @Override
            public void onSuccess(Object response) {
                Tools.prettyLogger(response.toString(), "I");
            }

            @Override
            public void onError(BaseResponse response) {

            }
        });
    }

    private void initUrbanAirPushTags() {
        // Reads the lines of business from the database, and the tag update runs in the callback
        // with that list.
        DatabaseHelper.getInstance(context).getLOBS(activity, this::urbanAriPushTags);
    }

    private void urbanAriPushTags(List<String> list) {

        // Each tag group is given its value with addTag and then with setTag, which replaces the
        // group's tags with that one value. The whole edit is committed once, by apply at the end.
        UAirship.shared().getChannel().editTagGroups()

                .addTag(Constantes.TAG_COUNTRY, Tools.getUserPreferences().getCountry())
                .setTag(Constantes.TAG_COUNTRY, Tools.getUserPreferences().getCountry())

                .addTag(Constantes.TAG_APP, Constantes.APLICATION)
                .setTag(Constantes.TAG_APP, Constantes.APLICATION)

                .addTag(Constantes.TAG_VERSION_NAME, Constantes.VERSION_NAME)
                .setTag(Constantes.TAG_VERSION_NAME, Constantes.VERSION_NAME)

                .addTag(Constantes.TAG_VERSION_CODE, Constantes.VERSION_CODE)
                .setTag(Constantes.TAG_VERSION_CODE, Constantes.VERSION_CODE)

                .addTag(Constantes.TAG_STORE, Tools.isHMSAviable(context) ? Constantes.STORE_HMS : Constantes.STORE_AND)
                .setTag(Constantes.TAG_STORE, Tools.isHMSAviable(context) ? Constantes.STORE_HMS : Constantes.STORE_AND)


                .addTag(Constantes.TAG_VERSIONSO, Build.VERSION.RELEASE)
                .setTag(Constantes.TAG_VERSIONSO, Build.VERSION.RELEASE)


                .addTag(Constantes.TAG_ISTABLET, Tools.isTablet(context))
                .setTag(Constantes.TAG_ISTABLET, Tools.isTablet(context))

                .addTag(Constantes.TAG_LANGUAGE, Locale.getDefault().getLanguage())
                .setTag(Constantes.TAG_LANGUAGE, Locale.getDefault().getLanguage())

                .addTag(Constantes.TAG_USERAGENT, Tools.getUserAgent(context))
                .setTag(Constantes.TAG_USERAGENT, Tools.getUserAgent(context))

                .addTag(Constantes.TAG_OPERATOR, Constantes.OPERATOR)
                .setTag(Constantes.TAG_OPERATOR, Constantes.OPERATOR)

                .addTag(Constantes.TAG_DEVICEMODEL, Build.MODEL)
                .setTag(Constantes.TAG_DEVICEMODEL, Build.MODEL)

                .addTag(Constantes.TAG_PROFILE, Tools.getLOBByRegexProfiles(list))
                .setTag(Constantes.TAG_PROFILE, Tools.getLOBByRegexProfiles(list))

                .apply();
    }

    /**
     * Solicita el archivo de configuración at Service
     */
    private void obtenerArchivoConfiguracion(String token, UserPreferences userPreferences) {

        Tools.prettyLogger("***** RUTA DE SERVICIO ***** \n" + "URL: " + Constantes.getRUTA_SERVICIOS_CONFIGURACION(), "D");

        try {

            // Also writes the installed version name into the static Constantes.VERSION_NAME,
            // which urbanAriPushTags later sends as a tag.
            String versionName = Constantes.VERSION_NAME = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;

            ObtenerConfiguracionRequest serviceRequest = new ObtenerConfiguracionRequest(token, activity.getString(com.pelsarel.app.services.R.string.app_name), versionName, userPreferences.getCountry());
            repository.getArchivoConf(serviceRequest, new SpeedyServicesCallback() {
                @Override
                public void onSuccess(Object response) {

                    ObtenerConfiguracionResponse result = (ObtenerConfiguracionResponse) response;
                    String jsonGlobal = result.getConfiguracion(); //Servicio
                    String description = result.getDescripcion();

                    // The description "CodigoInvalido" means the server rejected the country code,
                    // so the caller is asked to handle a wrong country and nothing is stored.
                    if (description.equals("CodigoInvalido")) {
                        callback.WrongCountryCode();
                    } else {
                        String subJsonGlobal = null;

                        try {
                            // se toma el payload del token recibido y se extrae el valor de "sub"
                            subJsonGlobal = Tools.getJson(jsonGlobal.split("\\.")[1]);
                            String[] subJsonGlobalSplit1 = subJsonGlobal.split("\"sub\":\"");
                            String remove_subJsonGlobal_ = subJsonGlobalSplit1[1].substring(0, subJsonGlobalSplit1[1].length() - 2);
                            initAplication(remove_subJsonGlobal_, userPreferences, activity);
                        } catch (Exception e) {
                            showError(Tools.getTextsFromACGlobalOrLocal("genericError"));
                            Tools.prettyLogger(getClass().getName().concat(" ").concat(e.getMessage()), "E");
                        }

                    }
                }

                @Override
                public void onError(BaseResponse response) {
                    // If the service fails, the configuration bundled for the stored country is
                    // loaded instead; for country "mx" the file is
                    // mcaConfigFileGlobalProd_mx.json.
                    try {
                        Tools.prettyLogger("**** AC LOCAL CARGADO: mcaConfigFileGlobalProd_" + userPreferences.getCountry() + ".json", "I");
                        String jsonGlobal = Tools.loadJSONGlobalFromAsset(activity, "mcaConfigFileGlobalProd_" + userPreferences.getCountry() + ".json");

                        initAplication(jsonGlobal, userPreferences, activity);

                    } catch (Exception e) {
                        showError(Tools.getTextsFromACGlobalOrLocal("genericError"));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            showError(Tools.getTextsFromACGlobalOrLocal("genericError"));
        }
    }


    /**
     * Metodo para inicializar la configuración GLOBAL, el Back Stack de TextTranslate y
     * TranslateServicesCode
     */
    public void initAplication(String json, UserPreferences userPreferences, Activity activity) throws Exception {

        Gson gson = new Gson();
        Tools.guardaArchivoConfiguracion(activity, json);
        GeneralConfiguration generalConfiguration = gson.fromJson(json, GeneralConfiguration.class);

        Tools.serializarObjeto("objeto_configuracion", generalConfiguration, context);

        // Replaces the static translation and service-code lists in Tools, so other code reading
        // them sees the new configuration from here on.
        Tools.lstTextTranslate = new TranslateText(generalConfiguration).getTextTranslate();
        Tools.lstServicesCodes = new TranslateServicesCode(generalConfiguration).getServicesCodeTranslate();

        userPreferences.setCountry(userPreferences.getCountry());
        userPreferences.setConfiguration("UpdateAppVersion", false);
        // Records the time the configuration was fetched, month first and on a 24-hour clock.
        userPreferences.setHourOfDay(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()));//<< ACTUALIZAR HORA DE OBTENCION DE CONFIGURACIÓN

        // Hands over the progress dialog created in executeTask; it is null when there was no
        // Activity.
        callback.GetOnOffAC(progressDialog);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button of the custom alert is handled, and it closes the alert and then
        // reports a wrong country code.
        if (v.getId() == com.pelsarel.app.services.R.id.customalert_button_confirm) {
            customAlertBuilder.dismiss();
            callback.WrongCountryCode();
        }
    }


    private void obtenerPaises(String token) {


        // The "country" string resource is looked up by name from the app's package, so each build
        // can fix its own country.
        String country = context.getString(context.getResources().getIdentifier("country", "string", context.getPackageName()));

        String countryShared = Tools.getUserPreferences().getCountry();


        // A fixed country from either source skips the service, and the resource wins over the
        // stored preference.
        if (!country.isEmpty() || !countryShared.isEmpty()) {


            String code = country.isEmpty() ? countryShared : country;
            // A single row is saved with the code as both name and code and with state "1".
            tblPaises countryRoom = new tblPaises(code, code, Integer.toString(1), 0);
            DatabaseHelper.getInstance(activity).saveCountryRoom(context, countryRoom, new TaskOnInsertServicesInterfaces() {
                @Override
                public void onCompleteInsert() {
                    callback.GetAC();
                }

                @Override
                public void onFailInsert() {
                    // Failure to save still continues to GetAC, because the fixed country is
                    // already known.
                    callback.GetAC();
                }
            });
        } else {

            // The table is cleared before the request, so a failed request leaves it empty.
            DatabaseHelper.getInstance(context).deleteCountries(context);
            try {

                ObtenerPaisesRequest serviceRequest = new ObtenerPaisesRequest(activity.getString(com.pelsarel.app.services.R.string.app_name), token);
                repository.getPaises(serviceRequest, new SpeedyServicesCallback() {
                    @Override
                    public void onSuccess(Object response) {

                        ObtenerPaisesResponse result = (ObtenerPaisesResponse) response;

                        List<tblPaises> lstCountries = new ArrayList<>();

                        for (Paises paises : result.getPaises()) {

                            // Only countries with state 1 are kept, except a code exactly equal to
                            // "cl". The comparison uses the raw code, and kept codes are stored
                            // trimmed and lower-cased.
                            if (paises.getEstado() == 1 && !paises.getCodigo().equals("cl")) {
                                lstCountries.add(new tblPaises(paises.getNombre(), paises.getCodigo().trim().toLowerCase(), Integer.toString(paises.getEstado()), 0));

                            }
                        }
                        DatabaseHelper.getInstance(activity).saveCountriesRoom(context, lstCountries, new TaskOnInsertServicesInterfaces() {
                            @Override
                            public void onCompleteInsert() {
                                callback.GetAC();
                            }

                            @Override
                            public void onFailInsert() {
                                showError(Tools.getTextsFromACGlobalOrLocal("genericError"));
                            }
                        });


                    }

                    @Override
                    public void onError(BaseResponse response) {
                        // A failed country request is reported as a wrong country code, not as a
                        // generic error.
                        callback.WrongCountryCode();
                    }
                });

            } catch (Exception e) {
                showError(Tools.getTextsFromACGlobalOrLocal("genericError"));

            }
        }
    }


    /**
     * Sends the user to an error screen with the message, posted to the UI thread so it works
     * whatever thread the caller runs on. Without an Activity nothing is shown.
     */
    private void showError(String message) {
        try {
            if (activity != null) {
                activity.runOnUiThread(() -> Tools.RedireccionarActividad(activity, null, message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
