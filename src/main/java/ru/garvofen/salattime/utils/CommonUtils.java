/*
 * Static helpers shared by screens: a connectivity check, bitmap loading from assets through the
 * application context, and setting the app-wide night mode from the pref "isDark".
 */
package ru.garvofen.salattime.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.IOException;
import java.io.InputStream;

import ru.garvofen.salattime.App;

public class CommonUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static Bitmap getBitmapFromAsset(String path) {
        try (InputStream stream = App.getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset yields null, so callers must handle a null bitmap.
            return null;
        }
    }

    public static void loadTheme() {
        AppCompatDelegate.setDefaultNightMode(SharedPreferencesHelper.getBoolean("isDark", false)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
