package com.valtatix.mydiary;

import android.content.DialogInterface;

/**
 * No op listener for the ok button of the create file error dialog.
 */
class CreateFileErrorDialogListener implements DialogInterface.OnClickListener {

    final NewEventActivity activity;

    CreateFileErrorDialogListener(NewEventActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is changed; the entry being edited stays as it is.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
        // No operation is intended.
    }
}
