/*
 * Click handler that opens the system chooser to share this app's store page address as plain
 * text. appLink builds the address from the package name, and the handler sends it as the text and
 * also inside a promotional subject line.
 */
package com.valtatix.mydiary;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Initialise share intent.
 */
class ShareAppClickListener implements View.OnClickListener {


    final SettingsActivity activity;

    ShareAppClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    static String appLink(Context context) {
        // The package name comes from the running context, so the address follows the id of
        // whichever build is running.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    @Override
    public void onClick(View view) {


        String appLink = appLink(activity);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "I enjoyed using My Life Diary! " +
                "Use this app to make your own personal " +
                "record of " +
                "daily events. " +
                "Add video, Images and sound recordings " +
                "to daily entries and access them in an easy to use application. " +
                "bring your life diary in your pocket. " + appLink + " " +
                " ");
        intent.putExtra(Intent.EXTRA_TEXT, appLink);
        // The chooser lets the user pick a target app each time instead of using a saved default.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
