package com.valtatix.mydiary;

import android.content.Intent;
import android.view.View;

/**
 * Launches the activity (i.e. form) to create a new diary event.
 */
class AddEventClickListener implements View.OnClickListener {

    final MainActivity activity;

    AddEventClickListener(final MainActivity activity) {

        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        if (activity.interstitialAd.isLoaded())
            activity.interstitialAd.show();

        //call the event new activity to calllback
        Intent intent = new Intent(
                activity.getApplicationContext(),
                NewEventActivity.class);

        // No "id" extra is passed, so the form opens empty. The result returns under
        // editRequestCode.
        activity.startActivityForResult(intent, activity.editRequestCode);
    }
}
