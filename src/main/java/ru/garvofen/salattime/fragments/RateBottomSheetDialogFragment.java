/*
 * Bottom sheet asking for an app rating: each time its view is created it resets the stored
 * review_clicks counter to zero. Its button opens the review flow through InAppReviewHelper,
 * stores review_clicked as true and closes the sheet.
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
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

public class RateBottomSheetDialogFragment extends BottomSheetDialogFragment {

    Button btnRate;

    public RateBottomSheetDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rate_bottomsheet, container, false);

        // This reset runs whenever the sheet's view is built, whether or not the user later taps
        // the button.
        SharedPreferencesHelper.setInt("review_clicks", 0);

        btnRate = v.findViewById(R.id.btnRate);
        btnRate.setOnClickListener(view -> {

            InAppReviewHelper mInAppReviewHelper = new InAppReviewHelper(getActivity());
            mInAppReviewHelper.reviewAppOnGooglePlay();

            // The flag is set right after the review call is made, not after any result from it.
            SharedPreferencesHelper.setBoolean("review_clicked", true);
            dismiss();
        });
        return v;
    }


}
