package ru.garvofen.salattime.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import ru.garvofen.salattime.App;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.utils.CommonUtils;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

/**
 * Every activity starts in the language of pref "lang" (uz: Uzbek, otherwise Tajik) and the theme of pref "isDark".
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base.createConfigurationContext(applyLanguage(base)));
    }

    /**
     * The configuration of context in the language of pref "lang"; the application's resources, which
     * the utils and the alarms read, take that language too (also when the app starts).
     */
    @SuppressWarnings("deprecation")
    public static Configuration applyLanguage(Context context) {
        Locale locale = new Locale(SharedPreferencesHelper.getString("lang", "").equals("uz") ? "uz" : "tg");
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        Resources resources = App.getContext().getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return configuration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.loadTheme();
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the toolbar of the layout as the action bar, with the title and, where asked, the back arrow.
     */
    protected void initToolbar(String title, boolean showBack) {
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
