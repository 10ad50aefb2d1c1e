/*
 * Checks a fresh MainActivity: four bottom bar items, the times item first and the Ramazon item
 * last. It also checks that the times page is shown in the container and that its title has
 * replaced the app name in the toolbar.
 */
package ru.garvofen.salattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.garvofen.salattime.activities.MainActivity;
import ru.garvofen.salattime.fragments.TimeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheFourPagesAndTheTimesPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.bottomNavigation)).getMenu();
        assertEquals(4, menu.size());
        assertEquals("Вақтҳо", menu.getItem(0).getTitle().toString());
        assertEquals("Рамазон", menu.getItem(3).getTitle().toString());
        assertEquals("Вақтҳо", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TimeFragment);
    }
}
