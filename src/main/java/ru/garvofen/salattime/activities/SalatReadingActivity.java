/*
 * Shows the reading steps of one salat as swipeable pages, one SalatReadingFragment per step, with
 * the number of steps chosen from the "salatId" extra.
 */
package ru.garvofen.salattime.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.fragments.SalatReadingFragment;

public class SalatReadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salat_reading);
        initToolbar(getIntent().getStringExtra("salatName"), true);

        // the rakats of the part: 1, 2 -> 2; 3, 4 -> 4; 5, 6 -> 3
        int salatId = getIntent().getIntExtra("salatId", 1);
        // Ids above 6 also fall into the last branch and get 3 steps; a missing extra defaults to
        // 1, which gives 2.
        int maxSteps = salatId <= 2 ? 2 : salatId <= 4 ? 4 : 3;

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Fragments get 1-based step numbers, so position 0 becomes step 1, and every page
                // also receives the total.
                return SalatReadingFragment.newInstance(position + 1, maxSteps);
            }

            @Override
            public int getItemCount() {
                return maxSteps;
            }
        });
    }
}
