/*
 * Click handler that asks the system for a video capture app and starts it for a result under the
 * activity's captureVideoRequest code, so the returned result can be matched to this request.
 */
package com.valtatix.mydiary;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class VideoCaptureClickListener implements View.OnClickListener {

    final NewEventActivity activity;

    VideoCaptureClickListener(NewEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent recordIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        activity.startActivityForResult(recordIntent, activity.captureVideoRequest);
    }
}
