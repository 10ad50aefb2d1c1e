/*
 * Robolectric tests of the azan picker against the tables that MainActivity seeds. They cover
 * downloading a served azan from TestServer and then choosing it, refusing a choice that is not
 * downloaded, the Shuruq row shift, and reseeding. Each test begins with a MainActivity set up, so
 * the azan tables exist before the picker opens.
 */
package ru.garvofen.salattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ru.garvofen.salattime.activities.MainActivity;
import ru.garvofen.salattime.activities.SalatAzanPickerActivity;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class AzanPickerTest {

    private DBHandler db;

    @Before
    public void firstStart() {
        // Creating MainActivity runs the first-start seeding of the six azans and the five salat
        // rows.
        Robolectric.setupActivity(MainActivity.class);
        db = new DBHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the picker directly with the same extras the times list sends, here for a given row
     * position.
     */
    private RecyclerView openPicker(int salatPosition) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalatAzanPickerActivity.class)
                .putExtra("salatName", "Аср").putExtra("salatPosition", salatPosition);
        return Robolectric.buildActivity(SalatAzanPickerActivity.class, intent).setup().get().findViewById(R.id.rvList);
    }

    /** The row of the azan of that reciter. */
    private static View row(RecyclerView list, String reciter) {
        // Only rows attached to the list are searched; a reciter with no such row fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtAzan)).getText().toString().equals(reciter)) return row;
        }
        throw new AssertionError("no row " + reciter);
    }

    @Test
    public void aServedAzanIsDownloadedThenChosenForTheSalat() {
        TestServer.start();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView rvTimes = main.findViewById(R.id.rvTimes);
        // Waits until the times list has bound its five salat rows.
        TestServer.await(() -> rvTimes.getChildCount() == 5);
        // Without Shuruq, row 2 is Asr, so the started picker is expected to carry that salat's
        // name.
        rvTimes.getChildAt(2).findViewById(R.id.layoutSalat).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Аср", intent.getStringExtra("salatName"));
        RecyclerView list = Robolectric.buildActivity(SalatAzanPickerActivity.class, intent).setup().get()
                .findViewById(R.id.rvList);
        // Before any choice, salat 2 still has the seeded makka azan.
        assertEquals("makka", db.getSalatAzanFromDb(2).getAzanUrl());
        assertEquals(View.VISIBLE, row(list, "Мишари Рашид").findViewById(R.id.imgDownload).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Мишари Рашид").findViewById(R.id.txtDownload).getVisibility());
        // The built-in Makka azan shows no download text, unlike the served one.
        assertEquals(View.GONE, row(list, "Макка").findViewById(R.id.txtDownload).getVisibility());

        row(list, "Мишари Рашид").findViewById(R.id.imgDownload).performClick();
        // The download callback rebuilds the list, and the rebuilt Mishari row no longer shows the
        // download icon.
        TestServer.await(() -> row(list, "Мишари Рашид").findViewById(R.id.imgDownload).getVisibility() == View.GONE);
        // This is the path downloadAzan writes to: the app's external Download folder plus the URL
        // key and ".mp3".
        File file = new File(Environment.getExternalStorageDirectory(),
                "Android/data/ru.garvofen.salattime/files/Download/mishary.mp3");
        assertTrue(file.length() > 0);

        row(list, "Мишари Рашид").findViewById(R.id.layoutAzan).performClick();
        // Runs the main-thread work queued by the click before the database is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("mishary", db.getSalatAzanFromDb(2).getAzanUrl());
        assertEquals(View.VISIBLE, row(list, "Мишари Рашид").findViewById(R.id.imgSelected).getVisibility());
        assertEquals(View.GONE, row(list, "Макка").findViewById(R.id.imgSelected).getVisibility());
    }

    @Test
    public void anAzanNotDownloadedCannotBeChosen() {
        RecyclerView list = openPicker(2);
        row(list, "Мишари Рашид").findViewById(R.id.layoutAzan).performClick();

        // The toast asks the user to download the azan first, and salat 2 keeps makka.
        assertEquals("Аввал ин азонро боргирӣ кунед", ShadowToast.getTextOfLatestToast());
        assertEquals("makka", db.getSalatAzanFromDb(2).getAzanUrl());
    }

    @Test
    public void withShuruqShownTheRowAfterItIsTheSalatBefore() {
        // With Shuruq shown, row 2 maps to salat index 1, so Madina goes to row 1 and row 2 is
        // left unchanged.
        SharedPreferencesHelper.setBoolean("pref_shuruq", true);
        RecyclerView list = openPicker(2);
        row(list, "Мадина").findViewById(R.id.layoutAzan).performClick();

        assertEquals("madina", db.getSalatAzanFromDb(1).getAzanUrl());
        assertEquals("makka", db.getSalatAzanFromDb(2).getAzanUrl());
    }

    @Test
    public void seedingAgainDoesNotDoubleTheAzans() {
        // Clearing the flag makes the next MainActivity seed again. The truncation keeps six
        // azans, and the salat rows are not re-added because the table is not empty.
        SharedPreferencesHelper.setBoolean("firstStart", false);
        Robolectric.setupActivity(MainActivity.class);

        assertEquals(6, db.getAllAzansFromDb().size());
        assertEquals(5, db.getAllSalatAzansFromDb().size());
    }
}
