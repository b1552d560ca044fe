/*
 * Dialog button handler that discards the new-event activity's pending media, reports
 * RESULT_CANCELED and closes the activity.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel adding new event.
 */
class DiscardEventDialogListener implements DialogInterface.OnClickListener {

    final NewEventActivity activity;

    DiscardEventDialogListener(NewEventActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

        activity.discardStaleMedia();

        // The result is set before finish, because Android delivers only a result set before the
        // activity finishes.
        activity.setResult(Activity.RESULT_CANCELED);

        activity.finish();
    }
}
