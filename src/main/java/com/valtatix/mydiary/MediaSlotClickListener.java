package com.valtatix.mydiary;

import android.view.View;
import android.widget.ImageView;

/**
 * Basic on click listener for all media children widgets.
 */
class MediaSlotClickListener implements View.OnClickListener {

    /**
     * The ImageView this instance is tied to.
     */
    final ImageView imageView;
    final NewEventActivity activity;

    MediaSlotClickListener(NewEventActivity activity, ImageView iv) {
        this.activity = activity;
        this.imageView = iv;
    }

    @Override
    public void onClick(View view) {

        // Uses the stored ImageView's id rather than the clicked view's, so openMedia sees the
        // slot this listener was built for.
        activity.openMedia(imageView.getId());
    }
}
