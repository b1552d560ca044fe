/*
 * Runnable that refreshes the new-event activity's media views, reaching the activity through its
 * DeleteEntryDialogListener, just as DeleteEntryRefreshRunnable does.
 */
package com.valtatix.mydiary;

/**
 * Reinitialise media slots.
 */
class DeleteEntryRefreshTaskRunnable implements Runnable {

    final DeleteEntryDialogListener parent;

    DeleteEntryRefreshTaskRunnable(DeleteEntryDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.refreshMediaViews();
    }
}
