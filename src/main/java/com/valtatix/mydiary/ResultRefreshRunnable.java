/*
 * Runnable that starts the result activity's animations when it runs, so that they can be started
 * from a posted, delayed call.
 */
package com.valtatix.mydiary;

/**
 * Post-delayed view execution.
 */
class ResultRefreshRunnable implements Runnable {

    final ResultActivity activity;

    ResultRefreshRunnable(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startAnimations();
    }
}
