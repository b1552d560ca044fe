/*
 * Opens a view intent on the link that ShareAppClickListener.appLink builds for the activity, and
 * the platform picks the app that handles it.
 */
package com.valtatix.mydiary;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page.
 */
class RateUsClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    RateUsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ShareAppClickListener.appLink(activity))));
    }
}
