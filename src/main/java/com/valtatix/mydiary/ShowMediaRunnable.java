package com.valtatix.mydiary;

import android.view.View;

/**
 * Runnable that shows the media bar.
 */
class ShowMediaRunnable implements Runnable {

    final NewEventActivity activity;

    ShowMediaRunnable(NewEventActivity activity) {
        this.activity = activity;
    }

    /**
     * Only shows the bar. Weights and isBottomBarHidden are left as they are.
     */
    @Override
    public void run() {
        // Set media bar as visible.
        activity.findViewById(R.id.mediaRaw).setVisibility(View.VISIBLE);
    }
}
