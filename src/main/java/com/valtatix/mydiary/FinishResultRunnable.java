/*
 * Runnable that finishes the given ResultActivity when it runs, so that the close can be posted or
 * delayed.
 */
package com.valtatix.mydiary;

/**
 * Finishes the result activity.
 */
class FinishResultRunnable implements Runnable {

    final ResultActivity activity;

    FinishResultRunnable(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
