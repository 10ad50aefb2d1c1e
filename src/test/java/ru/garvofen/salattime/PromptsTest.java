/*
 * Robolectric tests of the two sheets MainActivity can show on a fresh launch, found by their
 * "rate" and "update" tags. The rate sheet depends on the stored start count and the
 * "review_clicked" pref, and the update sheet on the version TestServer reports against the
 * installed one. The button of each sheet is expected to open the app's store page.
 */
package ru.garvofen.salattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ru.garvofen.salattime.activities.MainActivity;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    private static DialogFragment sheet(MainActivity main, String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void assertOpensTheStorePage(MainActivity main) {
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ru.garvofen.salattime", store.getDataString());
    }

    /** Gives the server's answer time to arrive, for checks that nothing came of it. */
    private static void idleAWhile() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theFifthStartShowsTheRateSheetWhichOpensTheStorePage() {
        // From 3, the next start makes 4, which shows no sheet; the start after that makes 5,
        // which does.
        SharedPreferencesHelper.setInt("review_clicks", 3);
        assertNull(sheet(Robolectric.setupActivity(MainActivity.class), "rate"));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        DialogFragment rate = sheet(main, "rate");
        // Once the sheet is shown, the stored count is expected to be back at 0.
        assertEquals(0, SharedPreferencesHelper.getInt("review_clicks", -1));
        // The rate button is expected to open the market page and set "review_clicked".
        rate.getDialog().findViewById(R.id.btnRate).performClick();
        assertOpensTheStorePage(main);
        assertTrue(SharedPreferencesHelper.getBoolean("review_clicked", false));
    }

    @Test
    public void noRateSheetOnceRated() {
        // With "review_clicked" set, even an eleventh start shows no rate sheet.
        SharedPreferencesHelper.setBoolean("review_clicked", true);
        SharedPreferencesHelper.setInt("review_clicks", 10);

        assertNull(sheet(Robolectric.setupActivity(MainActivity.class), "rate"));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateSheet() {
        TestServer.start();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestServer.await(() -> sheet(main, "update") != null);

        sheet(main, "update").getDialog().findViewById(R.id.btnUpdate).performClick();
        assertOpensTheStorePage(main);

        // isNewer reads "1.0-beta" as 1.0, so the served version still counts as newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("ru.garvofen.salattime").versionName = "1.0-beta";
        MainActivity beta = Robolectric.setupActivity(MainActivity.class);
        TestServer.await(() -> sheet(beta, "update") != null);
    }

    @Test
    public void noUpdateSheetForTheSameVersionOrWhenTheServerFails() throws InterruptedException {
        TestServer.start();
        // With the installed version set to 1.1, the served version must not count as newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("ru.garvofen.salattime").versionName = "1.1";
        MainActivity same = Robolectric.setupActivity(MainActivity.class);
        idleAWhile();
        assertNull(sheet(same, "update"));

        // With the server stopped, the call fails and onFailure only logs, so no sheet appears.
        TestServer.stop();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("ru.garvofen.salattime").versionName = "1.0";
        MainActivity offline = Robolectric.setupActivity(MainActivity.class);
        idleAWhile();
        assertNull(sheet(offline, "update"));
    }
}
