/*
 * Walks from the salat tab of MainActivity into SalatReadingActivity. A click on a part of a salat
 * must start the reader with that part's name, and the reader's pager then holds the part's four
 * steps. Each step is a fragment found by the tag that ViewPager2's FragmentStateAdapter gives it:
 * "f" followed by the item id, which equals the position here. So "f0" is the first step and "f3"
 * the last, and the arrow pointing past either end must be hidden.
 */
package ru.garvofen.salattime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.garvofen.salattime.activities.MainActivity;
import ru.garvofen.salattime.activities.SalatReadingActivity;

@RunWith(RobolectricTestRunner.class)
public class SalatReadingTest {

    @Test
    public void aSalatPartOpensItsStepsAndTheLastHidesTheRightArrow() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_salat);
        ShadowLooper.idleMainLooper();

        RecyclerView rvSalats = main.findViewById(R.id.rvSalats);
        // rows: БОМДОД, 2 ракъат суннат, 2 ракъат фарз, ПЕШИН, 4 ракъат суннат (salatId 3: four steps)
        rvSalats.getChildAt(4).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SalatReadingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4 ракъат суннат", intent.getStringExtra("salatName"));

        SalatReadingActivity reading = Robolectric.buildActivity(SalatReadingActivity.class, intent).setup().get();
        assertEquals("4 ракъат суннат", ((TextView) reading.findViewById(R.id.toolbar_title)).getText().toString());
        ViewPager2 pager = reading.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getItemCount());

        View first = reading.getSupportFragmentManager().findFragmentByTag("f0").getView();
        assertEquals("Қадами 1 аз 4", ((TextView) first.findViewById(R.id.txtText)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.imgArrowLeft).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgArrowRight).getVisibility());

        // Jumps to the last step without smooth scrolling, then idles the looper so that step's
        // fragment exists and is attached before its tag is looked up.
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        View last = reading.getSupportFragmentManager().findFragmentByTag("f3").getView();
        assertEquals("Қадами 4 аз 4", ((TextView) last.findViewById(R.id.txtText)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.imgArrowLeft).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.imgArrowRight).getVisibility());
    }
}
