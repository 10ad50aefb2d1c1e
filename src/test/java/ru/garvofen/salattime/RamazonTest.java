/*
 * Drives the takvim page of MainActivity in Robolectric against the local test server started
 * before each test. It checks both the rows on screen and what DBHandler has stored for each city.
 * The helpers open the page through the bottom navigation, pick a spinner position once the four
 * cities have loaded, and read a laid-out row's text or card color. TestServer.await idles the
 * main looper until the asynchronous answers have been applied.
 */
package ru.garvofen.salattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import ru.garvofen.salattime.activities.MainActivity;
import ru.garvofen.salattime.activities.SahabInfoActivity;
import ru.garvofen.salattime.adapters.RamazonAdapter;
import ru.garvofen.salattime.models.RamazonModel;
import ru.garvofen.salattime.utils.SalatUtil;

@RunWith(RobolectricTestRunner.class)
public class RamazonTest {

    private MainActivity main;
    /**
     * Built on the application context, so the tests read back through it what the page itself
     * stored.
     */
    private DBHandler db;

    @Before
    public void setUp() {
        TestServer.start();
        db = new DBHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * Idles the main looper so the work posted by the tab switch has run before rvTakvim is looked
     * up.
     */
    private RecyclerView openRamazonPage() {
        main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_ramazon);
        ShadowLooper.idleMainLooper();
        return main.findViewById(R.id.rvTakvim);
    }

    /**
     * Waits for four spinner entries because the cities arrive from the server. Positions are
     * zero-based, and the tests check position p in the database as city id p + 1.
     */
    private void selectCity(int position) {
        TestServer.await(() -> ((AppCompatSpinner) main.findViewById(R.id.spinner)).getCount() == 4);
        ((AppCompatSpinner) main.findViewById(R.id.spinner)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The row is a child index among the laid-out views, not an adapter position, so callers first
     * wait for getChildCount() > 0.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int card(RecyclerView rv, int row) {
        return ((CardView) rv.getChildAt(row)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void showsAndStoresEachCitysTakvimAndADayOpensItsSahaba() {
        RecyclerView rvTakvim = openRamazonPage();

        // Position 0 is selected when the page opens, so city 1's 30 days load without selectCity.
        TestServer.await(() -> rvTakvim.getAdapter().getItemCount() == 30 && rvTakvim.getChildCount() > 0);
        assertEquals("18-02-2026, Чоршанбе", text(rvTakvim, 0, R.id.txtTakvimDate));
        assertEquals("05:36", text(rvTakvim, 0, R.id.txtTakvimSubh));
        assertEquals("Абӯбакри Сиддиқ", text(rvTakvim, 0, R.id.txtSahabName));
        assertEquals(30, db.getAllTakvimFromDb(1).size());
        assertEquals("Тақвим барои Душанбе",
                ((TextView) main.findViewById(R.id.txtTakvimShowed)).getText().toString());

        selectCity(1);
        // Both cities have 30 rows, so the wait keys on the first subh time changing to the second
        // city's value.
        TestServer.await(() -> rvTakvim.getChildCount() > 0 && text(rvTakvim, 0, R.id.txtTakvimSubh).equals("05:45"));
        assertEquals(30, db.getAllTakvimFromDb(2).size());
        assertEquals("Тақвим барои Хуҷанд",
                ((TextView) main.findViewById(R.id.txtTakvimShowed)).getText().toString());

        // The refresh empties the cities table at once, as the check right after the click shows,
        // and then loads it again. Only the selected city's takvim is fetched back, so city 1 has
        // none.
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        assertEquals(0, db.getAllCitiesFromDb().size());
        TestServer.await(() -> db.getAllCitiesFromDb().size() == 4 && db.getAllTakvimFromDb(2).size() == 30);
        assertEquals(0, db.getAllTakvimFromDb(1).size());

        // a stored takvim shows today in green; a fetched one, bound to the same row, shows its past day plain
        db.addToTakvim(new RamazonModel(1, new SimpleDateFormat("dd-MM-yyyy").format(new Date()), "05:00", "18:00", 3, "Якшанбе"));
        // There is no server wait here: position 2 is city 3, whose only stored row is the one
        // just added for today, and it shows once the looper idles.
        selectCity(2);
        assertEquals(0xff388e3c, card(rvTakvim, 0));
        // City 1 lost its takvim in the refresh, so it is fetched again, and every visible card
        // must come back plain.
        selectCity(0);
        TestServer.await(() -> rvTakvim.getChildCount() > 0 && text(rvTakvim, 0, R.id.txtTakvimSubh).equals("05:36"));
        for (int row = 0; row < rvTakvim.getChildCount(); row++) {
            assertEquals(0xffffffff, card(rvTakvim, row));
        }

        // Row 0 is a past day, so its click starts SahabInfoActivity, which shows the name from
        // the extra and the first entry of R.array.sahabs_info.
        rvTakvim.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Абӯбакри Сиддиқ", intent.getStringExtra("sahabName"));
        SahabInfoActivity sahab = Robolectric.buildActivity(SahabInfoActivity.class, intent).setup().get();
        assertEquals("Абӯбакри Сиддиқ", ((TextView) sahab.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(main.getResources().getStringArray(R.array.sahabs_info)[0],
                ((TextView) sahab.findViewById(R.id.txtSahabInfo)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pastTodayAndFutureDaysAreMarked() {
        Context context = RuntimeEnvironment.getApplication();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        long now = new Date().getTime();
        // Builds the adapter directly from yesterday, today and tomorrow. SalatUtil.plusOneDay()
        // serves as one day in milliseconds, since it is added to getTime(). The holders below are
        // bound by hand, with no RecyclerView.
        RecyclerView.Adapter adapter = new RamazonAdapter(context, Arrays.asList(
                new RamazonModel(1, format.format(new Date(now - SalatUtil.plusOneDay())), "05:00", "18:00", 1, "Якшанбе"),
                new RamazonModel(2, format.format(new Date(now)), "05:00", "18:00", 1, "Душанбе"),
                new RamazonModel(3, format.format(new Date(now + SalatUtil.plusOneDay())), "05:00", "18:00", 1, "Сешанбе")));
        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(rows[i], i);
        }

        assertTrue(((TextView) rows[1].itemView.findViewById(R.id.txtTakvimDate)).getText().toString().startsWith("Имруз"));
        assertEquals(0xff388e3c, ((CardView) rows[1].itemView).getCardBackgroundColor().getDefaultColor());
        // The future day gets a card color of its own, distinct from today's green.
        assertEquals(0xffdddddd, ((CardView) rows[2].itemView).getCardBackgroundColor().getDefaultColor());

        // A future day only shows the toast and starts nothing. Past days and today start an
        // activity on the application, the adapter's context, with "pos" set to their adapter
        // position.
        rows[2].itemView.performClick();
        assertEquals("Дар рузи муайян дастрас мегардад.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        rows[0].itemView.performClick();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("pos", -1));
        rows[1].itemView.performClick();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("pos", -1));
    }

    @Test
    public void withoutNetworkOnlyTheToast() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network leads only to the toast: the list stays empty and nothing is
        // stored for city 1.
        shadowOf(manager).setActiveNetworkInfo(null);
        RecyclerView rvTakvim = openRamazonPage();

        selectCity(0);
        assertEquals("Лутфан интернетро фаъол кунед", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rvTakvim.getAdapter().getItemCount());
        assertFalse(db.ExistCityHasTakvim(1));
    }

    @Test
    public void aCityWithNoTakvimGivesItsToast() {
        RecyclerView rvTakvim = openRamazonPage();
        // Position 3 is city 4, for which the server has no takvim. Both the toast and the empty
        // list follow the server's answer, so both are awaited.
        selectCity(3);
        TestServer.await(() -> "Тақвим барои шаҳри/ноҳияи мазкур вуҷуд надорад!".equals(ShadowToast.getTextOfLatestToast())
                && rvTakvim.getAdapter().getItemCount() == 0);
        assertFalse(db.ExistCityHasTakvim(4));
    }
}
