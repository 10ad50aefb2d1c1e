/*
 * Sets up the app's home screen: a toolbar, a bottom navigation bar that swaps one fragment into
 * the container, and the seeding of the local database. On a first start it fills the azan tables,
 * and whenever the dua category table is empty it loads the duas from the bundled JSON asset. On a
 * fresh launch, but not on recreation, it opens the times page, counts the start towards the rate
 * sheet and asks the server for the newest version. The update sheet appears only when the
 * reported version is newer than the installed one.
 */
package ru.garvofen.salattime.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.garvofen.salattime.App;
import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.fragments.DuaFragment;
import ru.garvofen.salattime.fragments.RamazonFragment;
import ru.garvofen.salattime.fragments.RateBottomSheetDialogFragment;
import ru.garvofen.salattime.fragments.SalatFragment;
import ru.garvofen.salattime.fragments.TimeFragment;
import ru.garvofen.salattime.fragments.UpdateBottomSheetDialogFragment;
import ru.garvofen.salattime.models.DuaCatsModel;
import ru.garvofen.salattime.models.DuaChaptersModel;
import ru.garvofen.salattime.models.DuaModel;
import ru.garvofen.salattime.models.SalatAzanModel;
import ru.garvofen.salattime.models.UpdateModel;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

public class MainActivity extends BaseActivity {

    /* the rate sheet shows once the app has been started this many times */
    private static final int REVIEW_STARTS = 5;

    private TextView txtToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate applies the theme before calling the framework's onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The app name set here is replaced by the selected page's title as soon as openPage runs.
        initToolbar(getString(R.string.app_name), false);
        txtToolbarTitle = findViewById(R.id.toolbar_title);

        DBHandler db = new DBHandler(this);
        // The pref holds true once seeding has run, so initAzans runs only while it is false or
        // missing.
        if (!SharedPreferencesHelper.getBoolean("firstStart", false)) {
            initAzans(db);
            SharedPreferencesHelper.setBoolean("firstStart", true);
        }
        // Gated on the table's content rather than a flag, so a start that loaded nothing tries
        // again on the next creation.
        if (db.getAllDuaCatsFromDB().isEmpty()) {
            loadDuas(db);
        }

        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        // A method reference is passed, so every tap goes through openPage, whose true result lets
        // the bar mark the tapped item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(this::openPage);
        // On recreation the fragment manager restores the shown fragment itself, so the page is
        // opened, the start counted and the update checked only on a fresh launch.
        if (savedInstanceState == null) {
            openPage(bottomNavigation.getMenu().findItem(R.id.nav_times));

            int starts = SharedPreferencesHelper.getInt("review_clicks", 0) + 1;
            SharedPreferencesHelper.setInt("review_clicks", starts);
            // Once "review_clicked" is true the sheet is not shown again, however high the count
            // climbs.
            if (starts >= REVIEW_STARTS && !SharedPreferencesHelper.getBoolean("review_clicked", false)) {
                new RateBottomSheetDialogFragment().show(getSupportFragmentManager(), "rate");
            }
            checkUpdate();
        }
    }

    /**
     * Any item id not matched below, the times item included, falls through to TimeFragment.
     */
    private boolean openPage(MenuItem item) {
        Fragment fragment;
        int id = item.getItemId();
        if (id == R.id.nav_salat) {
            fragment = SalatFragment.newInstance(item.getTitle().toString());
        } else if (id == R.id.nav_duas) {
            fragment = new DuaFragment();
        } else if (id == R.id.nav_ramazon) {
            fragment = new RamazonFragment();
        } else {
            fragment = new TimeFragment();
        }
        txtToolbarTitle.setText(item.getTitle());
        // replace() drops whatever fragment the container held, so only one page is attached at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        return true;
    }

    /**
     * Fills the azans anew (the built-in ones and those the server holds for download) and, once, the five picker rows.
     */
    private void initAzans(DBHandler db) {
        // Truncating first makes a repeated seeding end with the same six rows instead of
        // duplicates.
        db.TruncateTableAzans();
        db.addToAzan(new SalatAzanModel("Макка", R.raw.makka, 0, 1, "", "makka"));
        db.addToAzan(new SalatAzanModel("Мадина", R.raw.madina, 0, 1, "", "madina"));
        db.addToAzan(new SalatAzanModel("Масҷиди Ақсо", R.raw.adhan_al_aqsa, 0, 1, "", "adhan_al_aqsa"));
        db.addToAzan(new SalatAzanModel("Ҷарас", R.raw.alarm, 0, 1, "", "alarm"));
        // Raw id 0 here means this row has no preview sound, which playPreview in the picker
        // skips.
        db.addToAzan(new SalatAzanModel("Садои телефон", 0, 0, 1, "", "none"));
        db.addToAzan(new SalatAzanModel("Мишари Рашид", R.raw.mishary_preview, 1, 0, "", "mishary"));
        // The five per-salat rows, indices 0 to 4, are added only when that table is empty, so
        // choices already made survive a reseed.
        if (db.getAllSalatAzansFromDb().isEmpty()) {
            for (int i = 0; i < 5; i++) {
                db.addToSalatAzan(new SalatAzanModel(i, R.raw.makka, "", "makka"));
            }
        }
    }

    /**
     * Loads the dua categories, chapters and duas of assets/duas.json into the dua tables.
     */
    private void loadDuas(DBHandler db) {
        try (InputStream stream = getAssets().open("duas.json")) {
            // The "\\A" delimiter makes the whole stream a single token, so next() returns the
            // complete file text.
            JSONObject json = new JSONObject(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
            // Categories are inserted first, then chapters that name a category id, then duas that
            // name a chapter id.
            JSONArray cats = json.getJSONArray("categories");
            for (int i = 0; i < cats.length(); i++) {
                JSONObject cat = cats.getJSONObject(i);
                db.addDuaCatToDb(new DuaCatsModel(cat.getInt("id"), cat.getString("name"), cat.getString("image")));
            }
            JSONArray chapters = json.getJSONArray("chapters");
            for (int i = 0; i < chapters.length(); i++) {
                JSONObject chapter = chapters.getJSONObject(i);
                db.addDuaChapterToDb(new DuaChaptersModel(chapter.getInt("id"), chapter.getInt("category"), chapter.getString("name")));
            }
            JSONArray duas = json.getJSONArray("duas");
            for (int i = 0; i < duas.length(); i++) {
                JSONObject dua = duas.getJSONObject(i);
                db.addDuaToDb(new DuaModel(dua.getInt("id"), dua.getInt("chapter"), dua.getString("arabic"),
                        dua.getString("transcript"), dua.getString("tajik")));
            }
        } catch (IOException | JSONException e) {
            // A read or parse failure is only logged, and the activity carries on.
            Log.d("MYMY", "duas not loaded: " + e);
        }
    }

    private void checkUpdate() {
        // The Retrofit callback runs on the main thread, after onCreate has returned.
        App.API().getUpdate().enqueue(new Callback<UpdateModel>() {
            @Override
            public void onResponse(Call<UpdateModel> call, Response<UpdateModel> response) {
                // Showing a dialog fragment after the state has been saved throws, so a finishing
                // or stopped activity skips the sheet.
                if (response.isSuccessful() && response.body() != null && !isFinishing()
                        && !getSupportFragmentManager().isStateSaved()
                        && isNewer(response.body().getAppVersion(), getVersionName())) {
                    new UpdateBottomSheetDialogFragment().show(getSupportFragmentManager(), "update");
                }
            }

            @Override
            public void onFailure(Call<UpdateModel> call, Throwable t) {
                Log.d("MYMY", t.toString());
            }
        });
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Compared by isNewer, "" counts as 0, so any reported version that has a nonzero part
            // counts as newer.
            return "";
        }
    }

    /**
     * Whether the dotted version is newer than the other, part by part ("1.10" is newer than "1.9"),
     * each part by its leading number ("2-beta" is 2).
     */
    private static boolean isNewer(String version, String than) {
        String[] parts = version.split("\\."), other = than.split("\\.");
        for (int i = 0; i < Math.max(parts.length, other.length); i++) {
            // The "0" prefix turns a part with no leading digits into 0. For example, "0-beta" is
            // cut to "0" and "beta" to "", which gives "00" and "0", both 0.
            int a = i < parts.length ? Integer.parseInt("0" + parts[i].replaceAll("\\D.*", "")) : 0;
            int b = i < other.length ? Integer.parseInt("0" + other[i].replaceAll("\\D.*", "")) : 0;
            // Trace of "1.10" against "1.9": the first parts are 1 and 1, the second parts 10 and
            // 9, so the result is true. A missing part counts as 0, so "1" against "1.0" gives
            // false.
            if (a != b) return a > b;
        }
        return false;
    }
}
