/*
 * Dialog button handler that has the new-event activity discard its pending media and then close
 * itself.
 */
package com.valtatix.mydiary;

import android.content.DialogInterface;

/**
 * Cancel adding new event.
 */
class CancelEventDialogListener implements DialogInterface.OnClickListener {

    final NewEventActivity activity;

    CancelEventDialogListener(NewEventActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

        // Media is discarded before finish, so the cleanup runs while the activity is still live.
        activity.discardStaleMedia();

        activity.finish();
    }
}
