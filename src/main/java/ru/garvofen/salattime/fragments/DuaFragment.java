/*
 * Shows dua categories as a two-column grid and the favorite chapters as a list, both read through
 * one DBHandler. The grid is filled once when the view is created, but the favorites adapter is
 * built again on every resume, so favorites changed in another screen appear on return.
 */
package ru.garvofen.salattime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.adapters.DuaCatsAdapter;
import ru.garvofen.salattime.adapters.DuaChaptersAdapter;

public class DuaFragment extends Fragment {

    private DBHandler db;
    private RecyclerView rvFavorites;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dua, container, false);
        db = new DBHandler(v.getContext());

        RecyclerView rvDuaCats = v.findViewById(R.id.rvDuaCats);
        rvDuaCats.setLayoutManager(new GridLayoutManager(v.getContext(), 2));
        rvDuaCats.setNestedScrollingEnabled(false);
        rvDuaCats.setAdapter(new DuaCatsAdapter(v.getContext(), db.getAllDuaCatsFromDB()));

        rvFavorites = v.findViewById(R.id.rvFavorites);
        rvFavorites.setLayoutManager(new LinearLayoutManager(v.getContext()));
        rvFavorites.setNestedScrollingEnabled(false);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter each time, because favorites may have been added or removed in another
        // screen while this fragment was paused.
        rvFavorites.setAdapter(new DuaChaptersAdapter(db.getAllChapterFavorites(), true));
    }
}
