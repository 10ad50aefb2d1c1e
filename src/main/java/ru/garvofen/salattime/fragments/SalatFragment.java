/*
 * Builds a fixed in-code list of five named sections, each with numbered rakat entries, and shows
 * it through SalatListAdapter. When an entry is tapped, the fragment opens SalatReadingActivity
 * and passes the entry's name and id as intent extras.
 */
package ru.garvofen.salattime.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.activities.SalatReadingActivity;
import ru.garvofen.salattime.adapters.SalatListAdapter;
import ru.garvofen.salattime.models.SalatSectionChild;
import ru.garvofen.salattime.models.SalatSectionHeader;

public class SalatFragment extends Fragment {

    private Context ctx;
    private RecyclerView rvSalats;
    private SalatListAdapter salatListAdapter;


    /**
     * Puts param1 into the arguments bundle under key "arg", so the value is still there when the
     * framework re-creates the fragment.
     */
    public static SalatFragment newInstance(String param1) {
        SalatFragment fragment = new SalatFragment();
        Bundle args = new Bundle();
        args.putString("arg", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String arg = getArguments().getString("arg");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_salat, container, false);

        ctx = view.getContext();
        rvSalats = view.findViewById(R.id.rvSalats);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        rvSalats.setLayoutManager(layoutManager);
        // The list is built once and never changes size, so a fixed size lets RecyclerView skip
        // relayout when the adapter changes.
        rvSalats.setHasFixedSize(true);
        rvSalats.setNestedScrollingEnabled(false);

        // Sections appear in the order they are added here, and entries within a section keep
        // their insertion order.
        List<SalatSectionHeader> salatSections = new ArrayList<>();

        List<SalatSectionChild> bomdodList = new ArrayList<>();
        // The number is the id sent to the reading screen; the same id is reused for the same
        // entry text across sections, for example id 1 appears in four sections and id 4 in three.
        bomdodList.add(new SalatSectionChild(1, "2 ракъат суннат"));
        bomdodList.add(new SalatSectionChild(2, "2 ракъат фарз"));
        salatSections.add(new SalatSectionHeader(bomdodList, "БОМДОД"));

        List<SalatSectionChild> peshinList = new ArrayList<>();
        peshinList.add(new SalatSectionChild(3, "4 ракъат суннат"));
        peshinList.add(new SalatSectionChild(4, "4 ракъат фарз"));
        peshinList.add(new SalatSectionChild(1, "2 ракъат суннат"));
        salatSections.add(new SalatSectionHeader(peshinList, "ПЕШИН"));

        List<SalatSectionChild> asrList = new ArrayList<>();
        asrList.add(new SalatSectionChild(4, "4 ракъат фарз"));
        salatSections.add(new SalatSectionHeader(asrList, "АСР"));

        List<SalatSectionChild> shomList = new ArrayList<>();
        shomList.add(new SalatSectionChild(5, "3 ракъат фарз"));
        shomList.add(new SalatSectionChild(1, "2 ракъат суннат"));
        salatSections.add(new SalatSectionHeader(shomList, "ШОМ"));

        List<SalatSectionChild> xuftanList = new ArrayList<>();
        xuftanList.add(new SalatSectionChild(4, "4 ракъат фарз"));
        xuftanList.add(new SalatSectionChild(1, "2 ракъат суннат"));
        xuftanList.add(new SalatSectionChild(6, "3 ракъат витри воҷиб"));
        salatSections.add(new SalatSectionHeader(xuftanList, "ХУФТАН"));


        // The adapter receives the full list only once, so any change to the sections has to be
        // made before this line.
        salatListAdapter = new SalatListAdapter(ctx, salatSections);

        rvSalats.setAdapter(salatListAdapter);
        // The cast requires the adapter to deliver a SalatSectionChild as the parameter; any other
        // type would throw ClassCastException.
        salatListAdapter.setOnItemClickListener((view1, parameter, adapterPosition) -> {
            SalatSectionChild salatSectionChild = ((SalatSectionChild) parameter);
            Intent intent = new Intent(ctx, SalatReadingActivity.class);
            intent.putExtra("salatName", salatSectionChild.getSalatName());
            // The extras use the keys "salatName" and "salatId", which the activity must read with
            // the same names.
            intent.putExtra("salatId", salatSectionChild.getSalatId());
            startActivity(intent);
        });
        return view;
    }
}
