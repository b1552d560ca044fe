package com.valtatix.mydiary;

import android.view.View;
import android.widget.ImageView;

/**
 * Overridden on click listener for ImageView widgets.
 */
class ImageSlotClickListener implements View.OnClickListener {

    /**
     * ImageView this instance is tied to.
     */
    final ImageView imageView;
    final NewEventActivity activity;

    /**
     * Keeps the ImageView so clicks report that slot's id, whichever view the listener is attached
     * to.
     */
    ImageSlotClickListener(NewEventActivity activity, ImageView iv) {
        this.activity = activity;
        this.imageView = iv;
    }

    @Override
    public void onClick(View view) {

        // Uses the stored ImageView's id, not the clicked view's.
        activity.openMedia(imageView.getId());
    }
}
