/*
 * Sends a tap on an ImageView in NewEventActivity to its openMedia method, passing that view's
 * resource id.
 */
package com.valtatix.mydiary;

import android.view.View;
import android.widget.ImageView;

class ImageViewClickListener implements View.OnClickListener {

    final NewEventActivity activity;

    final ImageView imageView;

    ImageViewClickListener(final NewEventActivity activity,
                           final ImageView imageView) {

        this.activity = activity;
        this.imageView = imageView;
    }
    @Override
    public void onClick(View view) {
        activity.openMedia(imageView.getId());
    }
}
