package com.valtatix.mydiary;

import android.view.View;
import android.widget.ImageView;

/**
 * View click listener for all media widgets.
 */
class MediaSlotTapListener implements View.OnClickListener {

    /**
     * ImageView this instance is tied to.
     */
    final ImageView imageView;

    final NewEventActivity activity;

    MediaSlotTapListener(NewEventActivity activity, ImageView iv) {
        this.activity = activity;
        this.imageView = iv;
    }

    @Override
    public void onClick(View view) {

        // Passes the bound ImageView's id, so openMedia gets that slot even if the listener sits
        // on another view.
        activity.openMedia(imageView.getId());
    }
}
