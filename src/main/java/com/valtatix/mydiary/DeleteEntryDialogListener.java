package com.valtatix.mydiary;

import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

/**
 * Executes the delete of an item by its position.
 */
class DeleteEntryDialogListener implements DialogInterface.OnClickListener {

    /**
     * The position of the item being deleted.
     */
    final int position;

    final NewEventActivity activity;

    DeleteEntryDialogListener(NewEventActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int whichButton) {

        // For a saved event the file is only queued in filesToDelete. For a new entry it is
        // removed from disk at once.
        if (activity.isExistingEvent) {

            // Just set the delete flag (array) and hide the element.
            activity.filesToDelete.add(activity.mediaPaths.get(position)); // Keep the file to delete.
            // The slot is marked "DELETED" rather than removed, so the positions of the other
            // slots stay the same.
            activity.mediaPaths.set(position, "DELETED");
            activity.mediaItemCount--;

            // Wrap in postDelay to call from UI thread.
            new Handler().postDelayed(new DeleteEntryRefreshRunnable(this), 20);

        } else {

            // If the path is empty or deleteFile fails, nothing is marked and no refresh is
            // posted.
            boolean status = false;

            // If the location is not blank (nothing was deleted before).
            if (!activity.mediaPaths.get(position).equals("")) {
                status = MediaUtils.deleteFile(activity.mediaPaths.get(position));
            }

            if (status) {
                Log.w("DELETED", activity.mediaPaths.get(position));

                activity.mediaPaths.set(position, "DELETED");
                activity.mediaItemCount--;

                // Wrap in postDelay to call from UI thread.
                new Handler().postDelayed(new DeleteEntryRefreshTaskRunnable(this), 20);
            }
        }
    }
}
