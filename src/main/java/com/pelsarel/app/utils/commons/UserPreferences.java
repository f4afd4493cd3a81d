/*
 * Wraps one private SharedPreferences file with typed getters and setters; every setter commits
 * through apply(), so the value can be read back at once in memory while the disk write happens in
 * the background. Helpers such as the country, token and pull-to-refresh flag fix the key name so
 * callers don't repeat it.
 */
package com.pelsarel.app.utils.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/** The app's preferences: one SharedPreferences file that every key is written to and read from. */
public class UserPreferences {

    private static final String FILE = "user_preferences";
    private static final String COUNTRY = "country";
    private static final String TOKEN_SPEEDY = "tokenSpeedy";

    private final SharedPreferences preferences;

    public UserPreferences(Context context) {
        this.preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean getBooleanForKey(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * A key holds one type; reading a key stored as a boolean through getString or getInt throws
     * ClassCastException from SharedPreferences.
     */
    public void persistBoolForKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setConfiguration(String key, boolean value) {
        persistBoolForKey(key, value);
    }

    public void setConfiguration(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringForKey(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Differs from getStringForKey: a null default comes back as "", so callers can use isEmpty or
     * split on the result without a null check.
     */
    public String getConfiguration(String key, String defaultValue) {
        String value = preferences.getString(key, defaultValue);
        return value == null ? "" : value;
    }

    public long getLongForKey(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setLongForKey(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getCountry() {
        return getConfiguration(COUNTRY, "");
    }

    public void setCountry(String country) {
        setConfiguration(COUNTRY, country);
    }

    public String getTokenSpeedy() {
        return getConfiguration(TOKEN_SPEEDY, "");
    }

    public void setTokenSpeedy(String token) {
        setConfiguration(TOKEN_SPEEDY, token);
    }

    public void setHourOfDay(String hourOfDay) {
        setConfiguration("hourOfDay", hourOfDay);
    }

    public void setStateSmartPullToRefresh(boolean state) {
        persistBoolForKey("smartPullToRefresh", state);
    }

    /** Set after sign-in and by a refresh; the home stamps its last-update time once it reads it. */
    public boolean getStateSmartPullToRefresh() {
        return getBooleanForKey("smartPullToRefresh", false);
    }

    /** Keeps the encrypted user and password with the key that opens them. */
    public void setData(byte[] user, byte[] password, byte[] key) {
        // NO_WRAP keeps each Base64 string on one line with no trailing newline; the three values
        // go in one edit, so they are written together.
        preferences.edit()
                .putString("data_user", Base64.encodeToString(user, Base64.NO_WRAP))
                .putString("data_password", Base64.encodeToString(password, Base64.NO_WRAP))
                .putString("data_key", Base64.encodeToString(key, Base64.NO_WRAP))
                .apply();
    }

    /**
     * Shares its key names with the String and boolean overloads; the default's type picks the
     * overload, e.g. getConfiguration(k, 0) reads an int.
     */
    public int getConfiguration(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setConfiguration(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
