package ru.garvofen.salattime.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class InAppReviewHelper {

    private final Activity mActivity;

    public InAppReviewHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Opens the app's store page: the store app, or its web page when no store app answers.
     */
    public void reviewAppOnGooglePlay() {
        String packageName = mActivity.getPackageName();
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
