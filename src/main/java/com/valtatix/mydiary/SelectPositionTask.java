/*
 * Runnable that moves MainActivity's list view to the stored position through setSelection when
 * the task runs.
 */
package com.valtatix.mydiary;

/**
 * Selects the given position from the main list.
 */
class SelectPositionTask implements Runnable {

    final MainActivity activity;
    final int position;

    SelectPositionTask(final MainActivity activity,
                       final int position) {

        this.activity = activity;
        this.position = position;
    }
    @Override
    public void run() {
        activity.listView.setSelection(position);
    }
}
