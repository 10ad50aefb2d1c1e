/*
 * Checks the prayer-times list of MainActivity under the NoonTimeZone rule. Some tests let the
 * page fetch from the test server and compare against times.tsv read directly. Others put a times
 * row into the database with storeTimes and set TODAY_DATE, so the page takes those rows as
 * today's. start() builds a fresh MainActivity on each call and waits for five rows, or six with
 * the shuruq row.
 */
package ru.garvofen.salattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ru.garvofen.salattime.activities.MainActivity;
import ru.garvofen.salattime.activities.NamesOfAllahActivity;
import ru.garvofen.salattime.activities.SettingsActivity;
import ru.garvofen.salattime.models.TimeModel;
import ru.garvofen.salattime.utils.SalatUtil;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class TimesTest {

    @Rule
    public final NoonTimeZone noon = new NoonTimeZone();

    private DBHandler db;
    private MainActivity main;

    @Before
    public void setUp() {
        db = new DBHandler(RuntimeEnvironment.getApplication());
    }

    private RecyclerView start(int rows) {
        main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rvTimes = main.findViewById(R.id.rvTimes);
        TestServer.await(() -> rvTimes.getAdapter() != null && rvTimes.getChildCount() == rows);
        return rvTimes;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The fajr..isha of region 0 this month, as the server's data file holds them. */
    private static String[] servedTimes() throws IOException {
        // Calendar.MONTH counts from 0, so March gives "3". A line holds the region, the month and
        // then the times. Fajr to isha are columns 2 and 4 to 7, with column 3 left out. Only the
        // first line for region 0 and this month counts.
        String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        for (String line : Files.readAllLines(Paths.get("stubs", "server", "data", "times.tsv"))) {
            String[] row = line.split("\t");
            if (row[0].equals("0") && row[1].equals(month)) {
                return new String[]{row[2], row[4], row[5], row[6], row[7]};
            }
        }
        throw new AssertionError("no times for month " + month);
    }

    @Test
    public void todaysTimesComeFromTheServerAreStoredShiftedAndArmed() throws IOException {
        TestServer.start();
        // A region minute value of 5 shifts every shown time, so a served 05:36 appears as 05:41.
        // LocalTime.toString gives HH:mm because the parsed time has no seconds.
        SharedPreferencesHelper.setInt("pref_region_minute", 5);
        RecyclerView rvTimes = start(5);

        String[] served = servedTimes();
        String[] names = {"Бомдод", SalatUtil.isFriday() ? "Намози ҷумъа" : "Пешин", "Аср", "Шом", "Хуфтан"};
        for (int i = 0; i < 5; i++) {
            View row = rvTimes.getChildAt(i);
            assertEquals(names[i], text(row, R.id.txtSalatName));
            assertTrue(text(row, R.id.txtSalatTime).startsWith(LocalTime.parse(served[i]).plusMinutes(5).toString()));
        }
        // The stored row keeps the served fajr unshifted, under id "0" and today's date.
        TimeModel stored = db.getTimeFromDb("0");
        assertEquals(served[0], stored.getFajrReal());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), stored.getSalatDate());
        assertEquals(SalatUtil.getDateMonthDay(), SharedPreferencesHelper.getString("TODAY_DATE", ""));
        // Five alarms are expected, one for each salat row shown.
        assertEquals(5, shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        assertEquals(SharedPreferencesHelper.getString("pref_region_name", "Маҳалли ман"),
                ((TextView) main.findViewById(R.id.txtRegionName)).getText().toString());
        assertEquals(SalatUtil.getTodayDate(), ((TextView) main.findViewById(R.id.txtTodayDate)).getText().toString());
    }

    @Test
    public void theNextDayTheStoredRowIsUpdatedNotAdded() throws IOException {
        TestServer.start();
        start(5);
        // Makes the stored row differ from the server's data and sets TODAY_DATE to an older day,
        // so the next start treats it as a new day.
        TimeModel stale = db.getTimeFromDb("0");
        stale.setFajrReal("01:00");
        db.updateTimeInDb(stale);
        SharedPreferencesHelper.setString("TODAY_DATE", "2026-0-1");

        start(5);
        // There is still one row, now holding the served fajr, so the existing row was updated
        // rather than a second one inserted.
        assertEquals(1, db.getAllTimesFromDb().size());
        assertEquals(servedTimes()[0], db.getTimeFromDb("0").getFajrReal());
    }

    /** Stores today's times at these minutes from now, as if already fetched today. */
    private void storeTimes(int... minutesFromNow) {
        // Each offset becomes a clock time; for example, 60 at 10:15 gives "11:15". Only the first
        // six offsets are used.
        String[] t = new String[6];
        for (int i = 0; i < 6; i++) {
            t[i] = new SimpleDateFormat("HH:mm").format(new Date(new Date().getTime() + minutesFromNow[i] * 60_000L));
        }
        // Truncating first leaves only this row. Its date field stays empty, so TODAY_DATE alone
        // marks the data as today's.
        db.TruncateTableTimes();
        db.addToDb(new TimeModel("0", "", t[0], t[1], t[2], t[3], t[3], t[4], t[4], t[5], t[5], t[0], t[1], t[2]));
        SharedPreferencesHelper.setString("TODAY_DATE", SalatUtil.getDateMonthDay());
    }

    /** The row is highlighted as the active salat, its end time appended (also Jumuah's, on a Friday). */
    private void assertActive(View row) {
        // date_to holds the end of the active period, which the page stores when it picks the
        // active salat.
        assertEquals(main.getResources().getColor(R.color.salatActiveColor), ((ColorDrawable) row.getBackground()).getColor());
        assertTrue(text(row, R.id.txtSalatTime).endsWith(" - " + SharedPreferencesHelper.getString("date_to", "")));
    }

    @Test
    public void theActiveSalatIsTheLastPassedAndBeforeFajrIsha() {
        // fajr, its end (shuruq), zuhr, asr, maghrib, isha
        storeTimes(60, 90, 120, 180, 240, 300);
        // All six times lie ahead, so it is before fajr. Isha, row 4, is active and ends at fajr,
        // now + 60.
        assertActive(start(5).getChildAt(4));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(new Date().getTime() + 60 * 60_000L)),
                SharedPreferencesHelper.getString("date_to", ""));

        // Fajr, shuruq and zuhr have passed and asr is an hour ahead, so zuhr, row 1, is active
        // until asr at now + 60.
        storeTimes(-120, -90, -60, 60, 120, 180);
        assertActive(start(5).getChildAt(1));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(new Date().getTime() + 60 * 60_000L)),
                SharedPreferencesHelper.getString("date_to", ""));

        // All the times have passed, so isha stays active, and its end is fajr's clock time, now -
        // 300.
        storeTimes(-300, -240, -180, -120, -90, -60);
        start(5);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(new Date().getTime() - 300 * 60_000L)),
                SharedPreferencesHelper.getString("date_to", ""));
    }

    @Test
    public void justAfterMidnightInAZoneAheadOfUtcTheTimeOfDayStaysBeforeTheEpoch() {
        // a zone where it is now 00:00, so today's time of day on 1970-01-01 there lies before 00:00 UTC
        long minutes = 1440 - System.currentTimeMillis() % 86_400_000L / 60_000;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", minutes / 60, minutes % 60)));
        // At 00:00 local time, the time of day placed on 1970-01-01 falls at minus the zone's raw
        // offset, for example -9,000,000 ms for +02:30. The minute of slack covers the seconds
        // already past.
        assertEquals(-TimeZone.getDefault().getRawOffset(), SalatUtil.currentTime(), 60_000);
    }

    @Test
    public void withShuruqShownTheSpeakersSwitchTheSalatsOwnSound() {
        storeTimes(-300, -240, -180, -120, -90, -60);
        SharedPreferencesHelper.setBoolean("pref_shuruq", true);
        // With pref_shuruq on, the list has six rows, and row 1 is the shuruq row, which shows no
        // speaker icon or text.
        RecyclerView rvTimes = start(6);
        assertEquals("Тулӯъ", text(rvTimes.getChildAt(1), R.id.txtSalatName));
        assertEquals(View.GONE, rvTimes.getChildAt(1).findViewById(R.id.imgSalatNotify).getVisibility());
        assertEquals(View.GONE, rvTimes.getChildAt(1).findViewById(R.id.txtSalatNotify).getVisibility());
        assertEquals(View.VISIBLE, rvTimes.getChildAt(2).findViewById(R.id.txtSalatNotify).getVisibility());

        // Rows 2 and 5 are zuhr and isha here, and each click turns that salat's own alarm flag
        // off while asr's stays untouched. The getters' defaults are the opposite of the expected
        // values, so the stored values are what is checked.
        rvTimes.getChildAt(2).findViewById(R.id.imgSalatNotify).performClick();
        rvTimes.getChildAt(5).findViewById(R.id.imgSalatNotify).performClick();
        assertFalse(SharedPreferencesHelper.getBoolean("zuhrAlarm", true));
        assertFalse(SharedPreferencesHelper.getBoolean("ishaAlarm", true));
        assertTrue(SharedPreferencesHelper.getBoolean("asrAlarm", true));

        SharedPreferencesHelper.setBoolean("pref_shuruq", false);
        // Without shuruq, zuhr moves up to row 1, and clicking its speaker turns zuhrAlarm back
        // on.
        rvTimes = start(5);
        rvTimes.getChildAt(1).findViewById(R.id.imgSalatNotify).performClick();
        assertTrue(SharedPreferencesHelper.getBoolean("zuhrAlarm", false));
    }

    @Test
    public void theFeaturesOpenTheNamesOfAllahAndSettings() {
        storeTimes(-300, -240, -180, -120, -90, -60);
        start(5);
        RecyclerView rvFeatures = main.findViewById(R.id.rvFeatures);
        // There are two features: the first opens NamesOfAllahActivity with its 99 names, and the
        // second opens SettingsActivity.
        assertEquals(2, rvFeatures.getAdapter().getItemCount());

        rvFeatures.getChildAt(0).performClick();
        Intent names = shadowOf(main).getNextStartedActivity();
        assertEquals(NamesOfAllahActivity.class.getName(), names.getComponent().getClassName());
        NamesOfAllahActivity activity = Robolectric.buildActivity(NamesOfAllahActivity.class, names).setup().get();
        RecyclerView rvNames = activity.findViewById(R.id.rvList);
        assertEquals(99, rvNames.getAdapter().getItemCount());
        assertEquals("Ар-Раҳмон", text(rvNames.getChildAt(0), R.id.names99));

        rvFeatures.getChildAt(1).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
