package com.valtatix.mydiary;

import android.view.View;

/**
 * Forwards a click to the activity by the clicked view's id.
 */
class NewEventViewClickListener implements View.OnClickListener {

    final NewEventActivity activity;

    NewEventViewClickListener(NewEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Unlike the slot listeners, this uses the clicked view's own id.
        activity.openMedia(view.getId());
    }
}
