/*
 * Handles touches on a media detail view: ACTION_DOWN stores x in the activity's touchStartX, and
 * ACTION_UP compares it with the end x. It returns true, so it consumes every event.
 */
package com.valtatix.mydiary;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {

    final MediaDetailTwoActivity activity;

    final String path;

    SwipeTouchListener(final MediaDetailTwoActivity activity, final String path) {

        this.activity = activity;
        this.path = path;
    }
    @Override
    public boolean onTouch(View v, MotionEvent motion) {

        //consume the event
        switch (motion.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchStartX = (int) (motion.getX());
                break;
            case MotionEvent.ACTION_UP:
                float touchEndX = motion.getX();
                // A move of more than 50 px in either direction changes media, and anything
                // shorter counts as a tap: start 100 and end 160 shows the next item, end 40 shows
                // the previous one, and end 130 opens DetailsActivity.
                if (activity.touchStartX + 50 < touchEndX) {
                    activity.showNextMedia();
                } else if (activity.touchStartX - 50 > touchEndX) {
                    activity.showPreviousMedia();
                } else {
                    Intent it = new Intent(activity.getApplicationContext(),
                            DetailsActivity.class);
                    it.putExtra("path", path);
                    activity.startActivity(it);
                }
                break;
        }
        return true;
    }
}
