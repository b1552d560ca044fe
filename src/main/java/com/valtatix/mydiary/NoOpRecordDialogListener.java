package com.valtatix.mydiary;

import android.content.DialogInterface;

/**
 * No op dialog button listener.
 */
class NoOpRecordDialogListener implements DialogInterface.OnClickListener {

    final RecordSoundActivity activity;

    NoOpRecordDialogListener(RecordSoundActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens; the recording state is left as it is.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
        // No operation is intended.
    }
}
