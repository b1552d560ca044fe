package com.valtatix.mydiary;

import android.content.DialogInterface;

/**
 * No op dialog button listener.
 */
class NewEventNoOpDialogListener2 implements DialogInterface.OnClickListener {

    final NewEventActivity activity;

    NewEventNoOpDialogListener2(NewEventActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is changed; the entry being edited stays as it is.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
        // No operation is intended.
    }
}
