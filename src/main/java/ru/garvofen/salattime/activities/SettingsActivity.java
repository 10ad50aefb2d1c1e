/*
 * Shows the settings screen: the activity sets up a toolbar with an up arrow and hosts
 * SettingsFragment, which builds its preference widgets from an XML resource and fills each one
 * from values kept through SharedPreferencesHelper. Every change handler writes the new value back
 * through that helper and returns false, so the preference library does not apply the value itself
 * and the handler updates the widget by hand. Theme, shuruq and language changes restart the app
 * at MainActivity, and so does the reset dialog. The azan lead time handler and the reset dialog
 * also reload the region's times through DBHandler and reschedule alarms through AlarmUtil.
 */
package ru.garvofen.salattime.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.models.TimeModel;
import ru.garvofen.salattime.utils.AlarmUtil;
import ru.garvofen.salattime.utils.CommonUtils;
import ru.garvofen.salattime.utils.SalatUtil;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

public class SettingsActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView txtToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CommonUtils.loadTheme runs after super.onCreate but before setContentView, so whatever
        // it sets is in place before the layout is inflated.
        CommonUtils.loadTheme();
        setContentView(R.layout.activity_settings);

        initViews();

        // Replace is done on every onCreate, so after a recreation such as rotation the fragment
        // the manager restored is swapped for a fresh SettingsFragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();
    }

    private void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is blanked because the custom toolbar_title TextView shows the screen
        // name instead.
        setTitle("");

        txtToolbarTitle = findViewById(R.id.toolbar_title);
        txtToolbarTitle.setText(getString(R.string.activity_settings));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity, which returns to whatever screen is below it in the
        // task.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must be public and static so the fragment manager can recreate it without an enclosing
     * SettingsActivity instance.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle bundle, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);

            //for theme preference
            final SwitchPreferenceCompat themeSwitchPreference = findPreference("pref_theme");
            // The widget key is "pref_theme" but the stored flag is "isDark", so the switch state
            // is loaded from that key by hand.
            boolean checked = SharedPreferencesHelper.getBoolean("isDark", false);
            themeSwitchPreference.setChecked(checked);
            if (themeSwitchPreference != null) {
                themeSwitchPreference
                        .setOnPreferenceChangeListener((preference, newValue) -> {
                            boolean val = (boolean) newValue;
                            SharedPreferencesHelper.setBoolean("isDark", val);
                            themeSwitchPreference.setChecked(val);
                            goToMainActivity();
                            // Returning false stops the library from saving newValue itself; the
                            // value has already been stored under "isDark" and shown with
                            // setChecked.
                            return false;
                        });
            }

            //for language preference
            final ListPreference languagePref = findPreference("pref_language");
            languagePref.setOnPreferenceChangeListener((preference, newValue) -> {
                String selectedLang = (String) newValue;
                // The choice is written to the widget and to the "lang" key, which differs from
                // the widget's own "pref_language" key.
                languagePref.setValue(selectedLang);
                Log.d("MYMY", "selected lang: " + selectedLang);
                SharedPreferencesHelper.setString("lang", selectedLang);
                goToMainActivity();
                return false;
            });

            //for shuruq switchPreferenceCompat
            final SwitchPreferenceCompat shuruqPreference = findPreference("pref_shuruq");
            // Unlike the theme, the shuruq flag is stored under the same key as the widget,
            // defaulting to off.
            final boolean shuruq = SharedPreferencesHelper.getBoolean("pref_shuruq", false);
            shuruqPreference.setChecked(shuruq);
            if (shuruqPreference != null) {
                shuruqPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                    boolean show = (boolean) newValue;
                    shuruqPreference.setChecked(show);
                    SharedPreferencesHelper.setBoolean("pref_shuruq", show);
                    goToMainActivity();
                    return false;
                });
            }

            //for azan call before ListPreference
            final ListPreference azanCallPreference = findPreference("pref_azan_call_before");
            // Defaults to "7" when nothing is stored; the value stays a String because
            // ListPreference entry values are strings.
            azanCallPreference.setValue(SharedPreferencesHelper.getString("pref_azan_call_before", "7"));
            azanCallPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                String selectedCallBefore = (String) newValue;
                SharedPreferencesHelper.setString("pref_azan_call_before", selectedCallBefore);
                DBHandler db = new DBHandler(getContext());
                // The region id is stored as an int but looked up as a String, so a stored 12
                // becomes "12" and a missing one becomes "0".
                String regionId = String.valueOf(SharedPreferencesHelper.getInt("regionId", 0));
                TimeModel tm = db.getTimeFromDb(regionId);
                // Alarms are rebuilt from the region's times right after the new lead time is
                // stored, and unlike the theme this setting does not restart the app.
                AlarmUtil.setAlarms(getContext(), tm);
                Log.d("MYMY", "reset " + newValue);
                return false;
            });

            //for Dua text size arabic ListPreference
            final ListPreference arabicPreference = findPreference("pref_dua_text_arabic");
            arabicPreference.setValue(String.valueOf(
                    SharedPreferencesHelper.getInt("pref_dua_text_arabic", 30)));
            arabicPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                String value = (String) newValue;
                Log.d("MYMY", "size arabic is: " + value);
                // Entry values must be numeric strings: choosing "24" stores the int 24, which
                // DuasListAdapter later applies as the Arabic text size.
                SharedPreferencesHelper.setInt("pref_dua_text_arabic", Integer.parseInt(value));
                return false;
            });

            //for Dua text size transcript ListPreference
            final ListPreference transcriptPreference = findPreference("pref_dua_text_transcript");
            transcriptPreference.setValue(String.valueOf(
                    SharedPreferencesHelper.getInt("pref_dua_text_transcript", 18)));
            transcriptPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                String value = (String) newValue;
                Log.d("MYMY", "size transcript is: " + value);
                SharedPreferencesHelper.setInt("pref_dua_text_transcript", Integer.parseInt(value));
                return false;
            });

            //for Dua text size tajik ListPreference
            final ListPreference tajikPreference = findPreference("pref_dua_text_tajik");
            tajikPreference.setValue(String.valueOf(
                    SharedPreferencesHelper.getInt("pref_dua_text_tajik", 16)));
            tajikPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                String value = (String) newValue;
                Log.d("MYMY", "size tajik is: " + value);
                SharedPreferencesHelper.setInt("pref_dua_text_tajik", Integer.parseInt(value));
                return false;
            });

            //for region different EditTextPreference preference
            final EditTextPreference regionMinutePreference = findPreference("pref_region_minute");
            regionMinutePreference.setText(String.valueOf(
                    SharedPreferencesHelper.getInt("pref_region_minute", 0)));
            regionMinutePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                String val = (String) newValue;
                Log.d("MYMY", "region minute different: " + val);
                // Text that is not a whole number, such as "abc", an empty field or " 5" with a
                // space, throws here and returns false before setText, so the stored offset and
                // the field keep their old values.
                try {
                    SharedPreferencesHelper.setInt("pref_region_minute", Integer.parseInt(val));
                } catch (NumberFormatException e) {
                    return false;
                }
                regionMinutePreference.setText(val);
                return false;
            });

            //for region name
            final EditTextPreference regionNamePreference = findPreference("pref_region_name");
            regionNamePreference.setText(SharedPreferencesHelper
                    .getString("pref_region_name", "Маҳалли ман"));
            // The summary mirrors the stored name and is refreshed again in the change handler.
            regionNamePreference.setSummary(regionNamePreference.getText());
            regionNamePreference
                    .setOnPreferenceChangeListener((preference, newValue) -> {
                        String val = (String) newValue;
                        Log.d("MYMY", "region name is: " + val);
                        SharedPreferencesHelper.setString("pref_region_name", val);
                        regionNamePreference.setSummary(val);
                        regionNamePreference.setText(val);
                        return false;
                    });

            //for reset prefs
            PreferenceScreen preferenceScreenReset = findPreference("pref_reset");
            // Opens a confirmation dialog, and only its positive button changes anything.
            preferenceScreenReset.setOnPreferenceClickListener(preference -> {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setMessage("Мехоҳед ҳамаи хусусиятҳоро ба таври аввала баргардонед?");
                alertDialog.setPositiveButton("Бале", (dialog, which) -> {
                    // Writes back the same defaults the screen falls back to (text sizes 16, 30
                    // and 18, lead time "7", shuruq off, minute offset 0), plus app-wide keys such
                    // as region, header image and the first-start flag.
                    SharedPreferencesHelper.setString("lang", "");
                    SharedPreferencesHelper.setString("imgHeader", "mosque1");
                    SharedPreferencesHelper.setInt("regionId", 0);
                    SharedPreferencesHelper.setBoolean("firstStart", false);
                    SharedPreferencesHelper.setString("TODAY_DATE", SalatUtil.getDateMonthDay());
                    SharedPreferencesHelper.setString("locationName", "Маҳалли ман");
                    SharedPreferencesHelper.setInt("pref_dua_text_tajik", 16);
                    SharedPreferencesHelper.setInt("pref_dua_text_arabic", 30);
                    SharedPreferencesHelper.setInt("pref_dua_text_transcript", 18);
                    SharedPreferencesHelper.setString("pref_region_name", "Маҳалли ман");
                    SharedPreferencesHelper.setInt("pref_region_minute", 0);
                    SharedPreferencesHelper.setString("pref_azan_call_before", "7");
                    SharedPreferencesHelper.setBoolean("pref_shuruq", false);
                    SharedPreferencesHelper.setString("pref_language", "tj");

                    DBHandler db = new DBHandler(getContext());
                    // regionId was just reset to 0, so this lookup always asks the database for
                    // "0".
                    String regionId = String.valueOf(SharedPreferencesHelper.getInt("regionId", 0));
                    TimeModel tm = db.getTimeFromDb(regionId);

                    // Alarms are scheduled only when the fajr time is neither null nor empty; the
                    // null test comes first so equals is never called on null.
                    if (tm.getFajrReal() != null) {
                        if (!tm.getFajrReal().equals("")) {
                            AlarmUtil.setAlarms(getContext(), tm);
                        }
                    }

                    // The app restarts whether or not alarms were scheduled.
                    goToMainActivity();
                });
                // The negative button only closes the dialog, leaving every setting as it was.
                alertDialog.setNegativeButton(getResources().getString(R.string.str_close), (dialog, which) -> dialog.cancel());
                alertDialog.show();
                return false;
            });
        }

        /**
         * CLEAR_TASK with NEW_TASK discards every activity in the task, including this one, and
         * starts MainActivity as the new root, so screens are built again and read the changed
         * settings.
         */
        private void goToMainActivity() {
            startActivity(new Intent(getContext(), MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
