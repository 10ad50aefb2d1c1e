/*
 * Builds the home screen of prayer times: today's Gregorian and Hijri dates, the region name, a
 * header image, feature shortcuts, and then the times list. Times are first shown from the local
 * database. When the day's times are not marked as updated and a network is available, getTimes
 * fetches them from the server, stores them, arms the alarms and redraws the list if the fragment
 * is still attached. showTimes also writes the end time of the active salat to the pref "date_to".
 */
package ru.garvofen.salattime.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.garvofen.salattime.App;
import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.activities.NamesOfAllahActivity;
import ru.garvofen.salattime.activities.SettingsActivity;
import ru.garvofen.salattime.adapters.FeatureAdapter;
import ru.garvofen.salattime.adapters.TimeAdapter;
import ru.garvofen.salattime.models.FeatureModel;
import ru.garvofen.salattime.models.SalatModel;
import ru.garvofen.salattime.models.TimeModel;
import ru.garvofen.salattime.utils.AlarmUtil;
import ru.garvofen.salattime.utils.CommonUtils;
import ru.garvofen.salattime.utils.SalatUtil;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

public class TimeFragment extends Fragment {

    private Context ctx;
    private DBHandler db;
    private RecyclerView rvTimes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_time, container, false);
        ctx = v.getContext();
        db = new DBHandler(ctx);

        ((TextView) v.findViewById(R.id.txtTodayDate)).setText(SalatUtil.getTodayDate());
        ((TextView) v.findViewById(R.id.txtHijriDate)).setText(SalatUtil.getTodayHijriDate());
        ((TextView) v.findViewById(R.id.txtRegionName)).setText(
                SharedPreferencesHelper.getString("pref_region_name", "Маҳалли ман"));
        ((ImageView) v.findViewById(R.id.imgHeader)).setImageResource(getResources().getIdentifier(
                SharedPreferencesHelper.getString("imgHeader", "mosque1"), "drawable", ctx.getPackageName()));

        rvTimes = v.findViewById(R.id.rvTimes);
        rvTimes.setLayoutManager(new LinearLayoutManager(ctx));
        rvTimes.setNestedScrollingEnabled(false);

        List<FeatureModel> features = new ArrayList<>();
        features.add(new FeatureModel(getString(R.string.str_names_of_allah),
                getString(R.string.str_names_of_allah_info), NamesOfAllahActivity.class));
        features.add(new FeatureModel(getString(R.string.activity_settings),
                getString(R.string.str_settings_info), SettingsActivity.class));
        RecyclerView rvFeatures = v.findViewById(R.id.rvFeatures);
        rvFeatures.setLayoutManager(new LinearLayoutManager(ctx));
        rvFeatures.setNestedScrollingEnabled(false);
        rvFeatures.setAdapter(new FeatureAdapter(ctx, features));

        showTimes();
        // The server is asked only when isTimeUpdated reports false and a connection exists;
        // otherwise the stored times drawn above remain.
        if (!SalatUtil.isTimeUpdated() && CommonUtils.isNetworkAvailable(ctx)) {
            getTimes();
        }
        return v;
    }

    /**
     * Today's times of the region from the server: stored, armed as alarms and shown.
     */
    private void getTimes() {
        // Today's date as day-month-year with a two-digit day and month, passed as the request's
        // date query.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        App.API().getTimes(SalatUtil.getCurrentRegionId(), today).enqueue(new Callback<TimeModel>() {
            @Override
            public void onResponse(Call<TimeModel> call, Response<TimeModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    TimeModel timeModel = response.body();
                    // Updates the stored times when the region already has data, and inserts them
                    // otherwise.
                    if (db.ExistRegionHasData(SalatUtil.getCurrentRegionIdInt())) {
                        db.updateTimeInDb(timeModel);
                    } else {
                        db.addToDb(timeModel);
                    }
                    // Records the day of this fetch under TODAY_DATE.
                    SharedPreferencesHelper.setString("TODAY_DATE", SalatUtil.getDateMonthDay());
                    AlarmUtil.setAlarms(ctx, timeModel);
                    // The callback can arrive after the fragment is detached; getString and the
                    // views need it attached, so the redraw is skipped in that case.
                    if (isAdded()) showTimes();
                }
            }

            @Override
            public void onFailure(Call<TimeModel> call, Throwable t) {
                Log.d("MYMY", t.toString());
            }
        });
    }

    private void showTimes() {
        // Without stored data for the current region nothing is drawn, and the list stays empty.
        if (!db.ExistRegionHasData(SalatUtil.getCurrentRegionIdInt())) return;
        TimeModel tm = db.getTimeFromDb(SalatUtil.getCurrentRegionId());

        List<String> names = new ArrayList<>(Arrays.asList(getString(R.string.str_fajr), getString(R.string.str_zuhr),
                getString(R.string.str_asr), getString(R.string.str_maghrib), getString(R.string.str_isha)));
        List<String> times = new ArrayList<>(Arrays.asList(tm.getFajrReal(), tm.getZuhrReal(), tm.getAsrReal(),
                tm.getMaghribReal(), tm.getIshaReal()));
        List<String> ends = new ArrayList<>(Arrays.asList(tm.getFajrEnd(), tm.getZuhrEnd(), tm.getAsrEnd(),
                tm.getMaghribEnd(), tm.getIshaEnd()));
        // Shuruq is inserted at index 1 in all three lists together, which keeps names, times and
        // ends aligned; with it shown the rows run Fajr, Shuruq, Zuhr, Asr, Maghrib, Isha.
        if (SalatUtil.isShuruqEnabled()) {
            names.add(1, getString(R.string.str_shuruq));
            times.add(1, tm.getShuruqReal());
            ends.add(1, tm.getShuruqEnd());
        }

        // Region minute offset, applied through generateSalatTime to every shown time and to
        // date_to; it is 0 when unset.
        int minutes = SharedPreferencesHelper.getInt("pref_region_minute", 0);
        List<SalatModel> salats = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            // The alarm flag key comes from getTxtAlarm(i); with Shuruq shown, row 5 (Isha) maps
            // to index 4, ishaAlarm. A missing flag counts as on.
            salats.add(new SalatModel(names.get(i), SalatUtil.generateSalatTime(SalatUtil.getLongTime(times.get(i)), minutes),
                    SharedPreferencesHelper.getBoolean(AlarmUtil.getTxtAlarm(i), true)));
        }

        // date_to takes the end time of the active row, shifted by the same minute offset as the
        // shown times.
        int active = getActiveSalat(salats);
        SharedPreferencesHelper.setString("date_to",
                SalatUtil.generateSalatTime(SalatUtil.getLongTime(ends.get(active)), minutes));
        rvTimes.setAdapter(new TimeAdapter(ctx, salats, active, true));
    }

    /**
     * The row of the salat whose time has passed last; before Fajr it is still the last one, Isha.
     */
    private static int getActiveSalat(List<SalatModel> salats) {
        int active = salats.size() - 1;
        for (int i = 0; i < salats.size(); i++) {
            // Later rows overwrite earlier ones, so the result is the last row that salatCompare
            // accepts; for example, if it accepts rows 0 to 2 of five, active is 2.
            if (SalatUtil.salatCompare(salats.get(i).getSalatTime())) active = i;
        }
        return active;
    }
}
