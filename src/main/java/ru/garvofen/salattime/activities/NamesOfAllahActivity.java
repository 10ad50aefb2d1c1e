/*
 * Shows the entries of the names_of_allah string array as a list, one model per entry in array
 * order, under a toolbar with a back arrow.
 */
package ru.garvofen.salattime.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.adapters.NamesOfAllahAdapter;
import ru.garvofen.salattime.models.NamesOfAllahModel;

public class NamesOfAllahActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initToolbar(getString(R.string.str_names_of_allah), true);

        ArrayList<NamesOfAllahModel> names = new ArrayList<>();
        // Read through the activity's own resources, so the entries come in the language that
        // BaseActivity applied to this activity.
        for (String name : getResources().getStringArray(R.array.names_of_allah)) {
            names.add(new NamesOfAllahModel(name));
        }
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new NamesOfAllahAdapter(names));
    }
}
