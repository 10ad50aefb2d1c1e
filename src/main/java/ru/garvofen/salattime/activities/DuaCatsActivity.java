/*
 * Lists the chapters of one dua category, loaded from the database by the intent's "id" extra (0
 * when it is absent), under a toolbar titled with the "name" extra and a back arrow.
 */
package ru.garvofen.salattime.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.adapters.DuaChaptersAdapter;

public class DuaCatsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initToolbar(getIntent().getStringExtra("name"), true);

        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(new DuaChaptersAdapter(
                new DBHandler(this).getAllChaptersFromDb(getIntent().getIntExtra("id", 0)), false));
    }
}
