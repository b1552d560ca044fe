package com.valtatix.mydiary;

import android.content.DialogInterface;

/**
 * No op dialog button listener.
 */
class NewEventNoOpDialogListener implements DialogInterface.OnClickListener {

    final NewEventActivity activity;

    NewEventNoOpDialogListener(NewEventActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is changed, so choosing this button keeps the entry and its media as they are.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
        // No operation is intended.
    }
}
