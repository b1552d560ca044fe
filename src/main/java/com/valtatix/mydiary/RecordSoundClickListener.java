package com.valtatix.mydiary;

import android.content.Intent;
import android.view.View;

class RecordSoundClickListener implements View.OnClickListener {

    final NewEventActivity activity;

    RecordSoundClickListener(final NewEventActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        // create the intent for record sound activity
        Intent it = new Intent(activity.getApplicationContext(),
                RecordSoundActivity.class);

        // start activity and wait for result
        activity.startActivityForResult(it, activity.recordSoundRequest);
    }
}
