package com.valtatix.mydiary;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class CameraPicClickListener implements View.OnClickListener {

    final NewEventActivity activity;

    CameraPicClickListener(NewEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to the file of createCaptureUri; onActivityResult copies it
        // when captureImageRequest comes back.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.createCaptureUri());
        activity.startActivityForResult(captureIntent, activity.captureImageRequest);
    }
}
