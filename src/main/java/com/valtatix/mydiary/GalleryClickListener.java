package com.valtatix.mydiary;

import android.content.Intent;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {

    final NewEventActivity activity;

    GalleryClickListener(NewEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/* video/*");
        // The chosen image or video comes back through onActivityResult, matched by
        // pickImageRequest.
        activity.startActivityForResult(pickIntent, activity.pickImageRequest);
    }
}
