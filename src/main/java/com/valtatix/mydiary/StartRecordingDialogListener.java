/*
 * Dialog button handler that runs the recording activity's start action and then finishes that
 * activity.
 */
package com.valtatix.mydiary;

import android.content.DialogInterface;

class StartRecordingDialogListener implements DialogInterface.OnClickListener {

    final RecordSoundActivity activity;

    StartRecordingDialogListener(RecordSoundActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

        // No view was clicked here, so onStartBtnClicked must accept a null view.
        activity.onStartBtnClicked(null);

        activity.finish();
    }
}
