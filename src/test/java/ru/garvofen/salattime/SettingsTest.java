/*
 * Tests SettingsActivity by calling a preference's change or click listener directly, as an edit
 * on the screen would. It then checks the values in SharedPreferencesHelper and the MainActivity
 * that the setting restarts. reopenedMain builds that activity from the started intent, so
 * language and theme are read at creation, as on a real restart.
 */
package ru.garvofen.salattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ru.garvofen.salattime.activities.DuaTabActivity;
import ru.garvofen.salattime.activities.MainActivity;
import ru.garvofen.salattime.activities.SettingsActivity;
import ru.garvofen.salattime.models.TimeModel;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity settings;

    @Before
    public void openSettings() {
        settings = Robolectric.setupActivity(SettingsActivity.class);
    }

    /**
     * Looks the preference up in the PreferenceFragmentCompat hosted in the R.id.settings
     * container. An unknown key gives null.
     */
    private Preference preference(String key) {
        return ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings))
                .findPreference(key);
    }

    /** The MainActivity that a setting opened, started. */
    private MainActivity reopenedMain() {
        // getNextStartedActivity removes the intent from the queue, so each call needs a setting
        // that has just started MainActivity again.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void languageDuaSizeAndRegionMinuteTakeEffect() {
        // The reopened MainActivity loads its times from the server, and the times list below
        // waits for them.
        TestServer.start();
        // The listener turns the string into the int that getInt later reads back as 5.
        preference("pref_region_minute").callChangeListener("5");
        preference("pref_region_minute").callChangeListener(""); // an emptied field keeps the minutes
        assertEquals(5, SharedPreferencesHelper.getInt("pref_region_minute", 0));

        preference("pref_language").callChangeListener("uz");
        // The "uz" choice must show on the bottom navigation, the toolbar and the first times row
        // of the restarted activity.
        MainActivity main = reopenedMain();
        assertEquals("Вақтлар", ((BottomNavigationView) main.findViewById(R.id.bottomNavigation))
                .getMenu().getItem(0).getTitle().toString());
        assertEquals("Вақтлар", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView rvTimes = main.findViewById(R.id.rvTimes);
        TestServer.await(() -> rvTimes.getChildCount() > 0);
        assertEquals("Фажр", ((TextView) rvTimes.getChildAt(0).findViewById(R.id.txtSalatNameOrg)).getText().toString());

        preference("pref_dua_text_arabic").callChangeListener("24");
        DuaTabActivity duas = Robolectric.buildActivity(DuaTabActivity.class,
                new Intent(main, DuaTabActivity.class).putExtra("chapterId", 1)).setup().get();
        // Child 0 of a ViewPager2 is its inner RecyclerView, whose child 0 is the first page. The
        // expected size is 24 sp converted to pixels with the display metrics, within 0.01.
        RecyclerView pages = (RecyclerView) ((ViewPager2) duas.findViewById(R.id.viewPager)).getChildAt(0);
        TextView arabic = pages.getChildAt(0).findViewById(R.id.txtDuaArabic);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                duas.getResources().getDisplayMetrics()), arabic.getTextSize(), 0.01);
    }

    @Test
    public void darkThemeOnAndOff() {
        preference("pref_theme").callChangeListener(true);
        MainActivity dark = reopenedMain();
        // Both the global default night mode and the reopened activity's configuration must agree.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        settings = Robolectric.setupActivity(SettingsActivity.class);
        preference("pref_theme").callChangeListener(false);
        MainActivity light = reopenedMain();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_NO,
                light.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void resetRestoresTheDefaults() {
        // Non-default values come first, so each check below shows that the reset wrote its
        // default.
        new DBHandler(RuntimeEnvironment.getApplication()).addToDb(new TimeModel("0", "10-12-2026",
                "06:47", "08:13", "12:25", "14:57", "14:57", "16:52", "16:52", "18:15", "18:15", "06:47", "08:13", "12:25"));
        SharedPreferencesHelper.setString("lang", "uz");
        SharedPreferencesHelper.setInt("pref_dua_text_arabic", 24);
        SharedPreferencesHelper.setInt("pref_region_minute", 5);
        SharedPreferencesHelper.setBoolean("pref_shuruq", true);
        SharedPreferencesHelper.setBoolean("firstStart", true);

        // The click only opens a confirmation dialog. The reset runs from the dialog's positive
        // button, and idling lets its posted work finish.
        preference("pref_reset").getOnPreferenceClickListener().onPreferenceClick(preference("pref_reset"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Each getter's default differs from the expected value, so these checks prove the keys
        // were written back, not removed. "lang" becomes an empty string, the region name gets its
        // fixed text.
        assertEquals("", SharedPreferencesHelper.getString("lang", "?"));
        assertEquals(30, SharedPreferencesHelper.getInt("pref_dua_text_arabic", 0));
        assertEquals(0, SharedPreferencesHelper.getInt("pref_region_minute", -1));
        assertFalse(SharedPreferencesHelper.getBoolean("pref_shuruq", true));
        assertFalse(SharedPreferencesHelper.getBoolean("firstStart", true));
        assertEquals("Маҳалли ман", SharedPreferencesHelper.getString("pref_region_name", ""));
        // The reset ends by starting MainActivity, which reopenedMain asserts.
        reopenedMain();
    }
}
