package com.valtatix.mydiary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Save/Add new/update event/entry.
 */
class SaveEventDialogListener implements DialogInterface.OnClickListener {

    final NewEventActivity activity;

    SaveEventDialogListener(NewEventActivity activity) {
        this.activity = activity;
    }

    /**
     * Saves only when there is text or at least one media item. Otherwise the click does nothing
     * and the activity stays open.
     */
    public void onClick(DialogInterface dialog, int whichButton) {

        // If the text string is not empty, or at least one additional element exists.
        if ((!activity.diaryEditText.getText().toString().isEmpty())
                | (activity.mediaItemCount != 0)) {

            // Check if this instance is for existing event or a new input.
            if (activity.isExistingEvent) {

                // If existing event instance, just update the existing entry.

                // Push changes.
                activity.updateExistingEvent();

                // ResultActivity is started before this activity finishes with RESULT_OK.
                Intent showIntent = new Intent(activity.getApplicationContext(), ResultActivity.class);
                activity.startActivity(showIntent);

                activity.setResult(Activity.RESULT_OK);

                activity.finish();

            } else {

                // Else, save the entry and create a new database entry of it.

                activity.diaryDatabase.openDatabase();

                // The title is the current date and time joined by " at ". The time is written as
                // hours:minutes:seconds plus the AM/PM marker.
                String eventTitle = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " at "
                        + new SimpleDateFormat("hh:mm:ss a").format(new Date().getTime());

                // Create a new event and acquire its row ID.
                long eid = activity.diaryDatabase.insertEvent(eventTitle, activity.diaryEditText.getText().toString());

                // Insert the media items.
                if (activity.mediaItemCount > 0) {
                    // Deleted slots stay in mediaPaths as "DELETED" and are skipped below, so
                    // indices still match the slots.
                    for (int i = 0; i < activity.mediaPaths.size(); i++) {

                        String path = activity.mediaPaths.get(i);

                        if (!path.equals("DELETED")) { // Should not include deleted elements but also should not alter the set.

                            // Insert new record.
                            activity.diaryDatabase.insertItem(MediaUtils.getMediaTypeCode(path), path, (int) eid);

                        }
                    }
                }

                // Update the event view saved id.
                activity.savedEventId = (int) eid;

                // Closed here before leaving. The existing-event branch opens nothing in this
                // method.
                activity.diaryDatabase.close();

                Intent showIntent = new Intent(activity.getApplicationContext(), ResultActivity.class);
                activity.startActivity(showIntent);

                activity.setResult(Activity.RESULT_OK);

                activity.finish();

            }
        }
    }
}
