/*
 * One step of a multi-step reading screen. newInstance stores the step number and total step count
 * in the arguments, and onCreateView reads them back to hide the left arrow on step 1 and the
 * right arrow on the last step. onViewCreated then writes the step label. The body is a
 * RecyclerView holding a fixed sequence of nine typed SalatReadingModel items given to
 * SalatReadingAdapter, each carrying the string "image".
 */
package ru.garvofen.salattime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.adapters.SalatReadingAdapter;
import ru.garvofen.salattime.models.SalatReadingModel;

import static ru.garvofen.salattime.models.SalatReadingModel.ItemType.TYPE_ARABIC_TEXT;
import static ru.garvofen.salattime.models.SalatReadingModel.ItemType.TYPE_IMAGE;
import static ru.garvofen.salattime.models.SalatReadingModel.ItemType.TYPE_NOTE;
import static ru.garvofen.salattime.models.SalatReadingModel.ItemType.TYPE_PLAYER;
import static ru.garvofen.salattime.models.SalatReadingModel.ItemType.TYPE_TEXT;
import static ru.garvofen.salattime.models.SalatReadingModel.ItemType.TYPE_TRANSCRIPTION;

public class SalatReadingFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreateView; both must use the same constants.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String MAX_STEPS = "MAX_STEPS";
    RecyclerView rvSalat;
    ImageView imgArrowLeft, imgArrowRight;
    TextView txtText;
    private int mPage, maxSteps;

    /**
     * Steps are counted from 1: only page 1 hides the left arrow, and a page equal to maxSteps
     * hides the right arrow.
     */
    public static Fragment newInstance(int page, int maxSteps) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putInt(MAX_STEPS, maxSteps);
        SalatReadingFragment fragment = new SalatReadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_salat_reading, container, false);


        // getArguments() must be non-null here, which holds when the fragment is created through
        // newInstance; a fragment built another way would throw NullPointerException.
        mPage = getArguments().getInt(ARG_PAGE);
        maxSteps = getArguments().getInt(MAX_STEPS);
        txtText = view.findViewById(R.id.txtText);


        imgArrowLeft = view.findViewById(R.id.imgArrowLeft);
        imgArrowRight = view.findViewById(R.id.imgArrowRight);
        if (mPage == 1) {
            imgArrowLeft.setVisibility(View.GONE);
        }

        // With maxSteps of 1, page 1 matches both checks and both arrows are hidden.
        if (mPage == maxSteps) {
            imgArrowRight.setVisibility(View.GONE);
        }


        rvSalat = view.findViewById(R.id.rvSalat);

        // Item order here is the display order, and the type of each item is what tells the
        // adapter apart the rows.
        ArrayList<SalatReadingModel> items = new ArrayList<>();

        items.add(new SalatReadingModel(TYPE_IMAGE, "image"));
        items.add(new SalatReadingModel(TYPE_TEXT, "image"));
        items.add(new SalatReadingModel(TYPE_ARABIC_TEXT, "image"));
        items.add(new SalatReadingModel(TYPE_PLAYER, "image"));
        items.add(new SalatReadingModel(TYPE_TRANSCRIPTION, "image"));
        items.add(new SalatReadingModel(TYPE_TEXT, "image"));
        items.add(new SalatReadingModel(TYPE_NOTE, "image"));
        items.add(new SalatReadingModel(TYPE_ARABIC_TEXT, "image"));
        items.add(new SalatReadingModel(TYPE_TRANSCRIPTION, "image"));


        SalatReadingAdapter simpleAdapter = new SalatReadingAdapter(items);
        rvSalat.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSalat.setItemAnimator(new DefaultItemAnimator());
        rvSalat.setAdapter(simpleAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // txtText is assigned in onCreateView, which runs before this method, so it is already
        // set; page 2 of 5 produces the text "Қадами 2 аз 5".
        txtText.setText("Қадами " + mPage + " аз " + maxSteps);
    }
}
