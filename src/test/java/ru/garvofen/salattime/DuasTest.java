/*
 * Robolectric tests of the dua screens, reached from the duas page of MainActivity: category list,
 * chapter list, then a pager of the chapter's duas. A dua is favorited or unfavorited from the
 * pager's menu, and the duas page is checked to list favorite chapters and open only their
 * favorited duas. The counts asserted are those loaded from the bundled duas asset.
 */
package ru.garvofen.salattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ru.garvofen.salattime.activities.DuaCatsActivity;
import ru.garvofen.salattime.activities.DuaTabActivity;
import ru.garvofen.salattime.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DuasTest {

    private ActivityController<MainActivity> main;
    private DBHandler db;

    @Before
    public void openDuasPage() {
        // Switching the bottom bar runs openPage, and idling the looper lets the replace
        // transaction commit before the page is read.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_duas);
        ShadowLooper.idleMainLooper();
        db = new DBHandler(RuntimeEnvironment.getApplication());
    }

    private RecyclerView favorites() {
        // The main activity is paused and resumed, and the looper idled, before the favorites list
        // is read.
        main.pause().resume();
        ShadowLooper.idleMainLooper();
        return main.get().findViewById(R.id.rvFavorites);
    }

    private static DuaTabActivity openChapter(Intent intent) {
        // Fails unless the intent targets the dua pager screen.
        assertEquals(DuaTabActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DuaTabActivity.class, intent).setup().get();
    }

    private static RecyclerView pages(DuaTabActivity duas) {
        // A ViewPager2's first child is its inner RecyclerView, whose children are the page views.
        return (RecyclerView) ((ViewPager2) duas.findViewById(R.id.viewPager)).getChildAt(0);
    }

    private DuaTabActivity favoriteSecondSleepDua() {
        RecyclerView cats = main.get().findViewById(R.id.rvDuaCats);
        assertEquals(3, cats.getAdapter().getItemCount());
        // Opens the first category, whose two chapters are then listed.
        cats.getChildAt(0).performClick();
        Intent catIntent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DuaCatsActivity.class.getName(), catIntent.getComponent().getClassName());
        DuaCatsActivity cat = Robolectric.buildActivity(DuaCatsActivity.class, catIntent).setup().get();
        RecyclerView chapters = cat.findViewById(R.id.rvList);
        assertEquals(2, chapters.getAdapter().getItemCount());

        chapters.getChildAt(1).performClick();
        DuaTabActivity duas = openChapter(shadowOf(cat).getNextStartedActivity());
        assertEquals("Дуъои хоб", ((TextView) duas.findViewById(R.id.toolbar_title)).getText().toString());
        ViewPager2 pager = duas.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        // Jumps to the second dua without a smooth scroll, then idles so the page settles before
        // the menu click.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        shadowOf(duas).clickMenuItem(R.id.action_favorite);
        return duas;
    }

    @Test
    public void aFavoriteDuaShowsUnderItsChapterOnTheDuasPage() {
        favoriteSecondSleepDua();
        // The second dua of that chapter is expected to have id 3.
        assertTrue(db.isDuaFavorited(3));

        RecyclerView favorites = favorites();
        assertEquals(1, favorites.getAdapter().getItemCount());
        // Opening the favorite chapter is expected to show a pager holding only the favorited dua.
        favorites.getChildAt(0).performClick();
        DuaTabActivity favorite = openChapter(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(1, ((ViewPager2) favorite.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        assertEquals("Аллоҳумма қинӣ азобака явма табъасу ибодак.",
                ((TextView) pages(favorite).getChildAt(0).findViewById(R.id.txtDuaTranscript)).getText().toString());
    }

    @Test
    public void removingTheLastFavoriteTakesTheChapterOff() {
        // A second click on the favorite action unfavorites the same dua, which leaves the duas
        // page with no favorite chapter.
        shadowOf(favoriteSecondSleepDua()).clickMenuItem(R.id.action_favorite);

        assertEquals(0, favorites().getAdapter().getItemCount());
    }

    @Test
    public void loadingAgainDoesNotDoubleTheDuas() {
        // A second MainActivity skips loadDuas because categories already exist, so the counts
        // stay the same.
        Robolectric.setupActivity(MainActivity.class);

        assertEquals(3, db.getAllDuaCatsFromDB().size());
        assertEquals(5, db.getAllChaptersFromDb().size());
        assertEquals(2, db.getAllDuasFromDb(2).size());
    }
}
