/*
 * Static access to one private SharedPreferences file, fetched from App.getContext() on every
 * call. Setters write through an Editor with apply(), so a later get in the same process sees the
 * new value at once while the disk write happens in the background. Getters return the given
 * default when the key is absent. Reading a key with a different type than it was written with
 * throws ClassCastException.
 */
package ru.garvofen.salattime.utils;

import android.content.Context;
import android.content.SharedPreferences;

import ru.garvofen.salattime.App;

public class SharedPreferencesHelper {
    /**
     * Every method uses this one file name, so all keys such as "pref_shuruq", "regionId" and
     * "TODAY_DATE" share one namespace.
     */
    private static final String PREF_FILE = "MyPrefs";


    public static void setString(String key, String value) {
        SharedPreferences prefs = App.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply() does not report whether the disk write succeeded.
        editor.apply();
    }


    public static void setInt(String key, int value) {
        SharedPreferences prefs = App.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setFloat(String key, float value) {
        SharedPreferences prefs = App.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void setBoolean(String key, boolean value) {
        SharedPreferences prefs = App.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns a boxed Float; the stored float or the default is autoboxed.
     */
    public static Float getFloat(String key, float defaultValue) {
        SharedPreferences prefs = App.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return prefs.getFloat(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = App.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences prefs = App.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = App.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Deletes the key, so later getters return their defaults; removing a key that is absent does
     * nothing.
     */
    public static void remove(String key) {
        App.getContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
