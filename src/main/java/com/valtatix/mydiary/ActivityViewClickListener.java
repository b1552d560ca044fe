/*
 * Forwards a click to the activity's openMedia. It passes the id of the image view stored at
 * construction, not the id of the view that was clicked.
 */
package com.valtatix.mydiary;

import android.view.View;
import android.widget.ImageView;

class ActivityViewClickListener implements View.OnClickListener
{
    final NewEventActivity activity;
    final ImageView view;

    ActivityViewClickListener(NewEventActivity act, ImageView v)
    {
        activity = act;
        view = v;
    }

    @Override
    public void onClick(View v)
    {
        this.activity.openMedia(this.view.getId());
    }
}
