/*
 * Bottom sheet with one button that calls InAppReviewHelper.reviewAppOnGooglePlay for the hosting
 * activity and then closes itself. Unlike the rating sheet, it writes no shared preference values.
 */
package ru.garvofen.salattime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.utils.InAppReviewHelper;

public class UpdateBottomSheetDialogFragment extends BottomSheetDialogFragment {

    Button btnUpdate;

    public UpdateBottomSheetDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_update_bottomsheet, container, false);
        btnUpdate = v.findViewById(R.id.btnUpdate);

        btnUpdate.setOnClickListener(view -> {
            // The activity is looked up when the button is clicked, while the sheet is still
            // attached to its host.
            InAppReviewHelper mInAppReviewHelper = new InAppReviewHelper(getActivity());
            mInAppReviewHelper.reviewAppOnGooglePlay();
            // The sheet is closed right after the call, whatever that call does next.
            dismiss();
        });

        return v;
    }


}
