package com.valtatix.mydiary;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runnable that collapses the media bar.
 */
class CollapseMediaRunnable implements Runnable {

    final NewEventActivity activity;

    CollapseMediaRunnable(NewEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Set media bar as invisible.
        activity.findViewById(R.id.mediaRaw).setVisibility(View.GONE);

        // Maximise the text area.
        Animation expandMaxAnimation = new ExpandWeightAnimation(this);
        // For 600 ms, ExpandWeightAnimation raises the text area's weight toward 1.0 but never
        // lowers it.
        expandMaxAnimation.setDuration(600);
        // The hidden flag below is set at once, before the animation has run.
        activity.diaryEditText.startAnimation(expandMaxAnimation);

        // Set hidden bar flag.
        activity.isBottomBarHidden = true;
    }
}
