/*
 * Holds the application context and a single lazily built Retrofit client in static fields, so
 * code without a context of its own can reach resources and the server.
 */
package ru.garvofen.salattime;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.garvofen.salattime.activities.BaseActivity;
import ru.garvofen.salattime.interfaces.ApiService;

public class App extends Application {

    private static Context mContext;
    private static ApiService mApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before applyLanguage runs, because applyLanguage reads resources through
        // App.getContext().
        mContext = getApplicationContext();
        BaseActivity.applyLanguage(this);
    }

    public static Context getContext() {
        return mContext;
    }

    public static ApiService API() {
        // Built on the first call and reused after that; this must come after onCreate, since the
        // base URL is read from a resource through mContext.
        if (mApi == null) {
            mApi = new Retrofit.Builder()
                    .baseUrl(mContext.getString(R.string.api_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers on the main thread, as on Android, on any host too
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiService.class);
        }
        return mApi;
    }
}
