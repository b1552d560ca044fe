/*
 * Runnable that makes the new-event activity rebuild its media views after
 * DeleteEntryDialogListener marks an entry deleted.
 */
package com.valtatix.mydiary;

/**
 * Reinitialise media slots.
 */
class DeleteEntryRefreshRunnable implements Runnable {

    final DeleteEntryDialogListener parent;

    DeleteEntryRefreshRunnable(DeleteEntryDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.refreshMediaViews();
    }
}
