/*
 * Holds build-derived identifiers, request tag names and the backend address; getBASE_URL reads
 * the system property on each call, so changing the property at runtime redirects later requests,
 * and the configuration route is built on top of it.
 */
package com.pelsarel.app.utils.commons.utils;

import com.pelsarel.BuildConfig;

/** Constants of the app, and the one setting that says where its backend is. */
public class Constantes {

    /**
     * The backend's address: the system property "pelsarel.server" (README), by default the
     * stand-in server on this machine.
     */
    public static final String SERVER_SETTING = "pelsarel.server";
    /**
     * Used only when the property is unset.
     */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8099/";

    public static String VERSION_NAME = BuildConfig.VERSION_NAME;
    public static final String VERSION_CODE = String.valueOf(BuildConfig.VERSION_CODE);
    public static final String APLICATION = BuildConfig.APPLICATION_ID;
    public static final String OPERATOR = "Pelsarel";

    public static final String STORE_HMS = "HMS";
    public static final String STORE_AND = "AND";

    public static final String TAG_COUNTRY = "country";
    public static final String TAG_APP = "app";
    public static final String TAG_VERSION_NAME = "version_name";
    public static final String TAG_VERSION_CODE = "version_code";
    public static final String TAG_STORE = "store";
    public static final String TAG_VERSIONSO = "version_so";
    public static final String TAG_ISTABLET = "is_tablet";
    public static final String TAG_LANGUAGE = "language";
    public static final String TAG_USERAGENT = "user_agent";
    public static final String TAG_OPERATOR = "operator";
    public static final String TAG_DEVICEMODEL = "device_model";
    public static final String TAG_PROFILE = "profile";

    public static String getBASE_URL() {
        String server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    public static String getRUTA_SERVICIOS_CONFIGURACION() {
        return getBASE_URL() + "config/";
    }
}
