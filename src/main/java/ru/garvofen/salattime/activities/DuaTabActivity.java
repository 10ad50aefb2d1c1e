/*
 * Pages through the duas of one chapter, one tab per dua numbered from 1, loaded either from the
 * favorites or from the whole chapter. The toolbar's favorite icon follows the dua on the current
 * page: each page change and each toggle invalidates the menu, so onCreateOptionsMenu reads the
 * favorite state from the database again.
 */
package ru.garvofen.salattime.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.adapters.DuasListAdapter;
import ru.garvofen.salattime.models.DuaModel;

public class DuaTabActivity extends BaseActivity {

    private DBHandler db;
    private List<DuaModel> duaList;
    private ViewPager2 mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dua_tab);
        initToolbar(getIntent().getStringExtra("chapterName"), true);

        db = new DBHandler(this);
        int chapterId = getIntent().getIntExtra("chapterId", 0);
        // A true "fromFavorites" extra picks getAllDuaFavorites for the chapter instead of
        // getAllDuasFromDb; chapterId is 0 when that extra is absent.
        duaList = getIntent().getBooleanExtra("fromFavorites", false)
                ? db.getAllDuaFavorites(chapterId) : db.getAllDuasFromDb(chapterId);

        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setAdapter(new DuasListAdapter(this, duaList));
        new TabLayoutMediator(findViewById(R.id.tabLayout), mViewPager,
                (tab, position) -> tab.setText(String.valueOf(position + 1))).attach();
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Rebuilds the menu so the favorite icon matches the dua now shown.
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dua, menu);
        // With no duas there is no shown dua to look up, so the icon stays as it was inflated.
        if (!duaList.isEmpty()) {
            menu.findItem(R.id.action_favorite).setIcon(db.isDuaFavorited(shownDua().getId())
                    ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorite && !duaList.isEmpty()) {
            DuaModel dua = shownDua();
            if (db.isDuaFavorited(dua.getId())) {
                db.deleteFromFavorites(dua.getId());
            } else {
                // The stored favorite is a new model built from only the dua's id and its chapter
                // id.
                db.addDuaToFavorite(new DuaModel(dua.getId(), dua.getDuaChapterId()));
            }
            invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private DuaModel shownDua() {
        return duaList.get(mViewPager.getCurrentItem());
    }
}
