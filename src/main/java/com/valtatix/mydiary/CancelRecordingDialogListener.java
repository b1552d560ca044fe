/*
 * Dialog button handler that runs the recording activity's cancel action and then finishes that
 * activity.
 */
package com.valtatix.mydiary;

import android.content.DialogInterface;

class CancelRecordingDialogListener implements DialogInterface.OnClickListener {

    final RecordSoundActivity activity;

    CancelRecordingDialogListener(RecordSoundActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

        // No view was clicked here, so onCancelClicked must accept a null view.
        activity.onCancelClicked(null);

        activity.finish();
    }
}
