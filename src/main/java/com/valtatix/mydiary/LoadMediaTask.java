/*
 * Hides the preparing view, adds a flipper page for each media path according to its type code,
 * and then shows the flipper. If the displayed item is an image, it stores a new token in
 * currentFilePath and schedules the delayed full-image load with it. Otherwise it clears the
 * token.
 */
package com.valtatix.mydiary;

import android.view.View;

import java.security.NoSuchAlgorithmException;

class LoadMediaTask implements Runnable {

    final MediaDetailTwoActivity activity;

    LoadMediaTask(final MediaDetailTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.preparingLayout.setVisibility(View.GONE);
        //add media to flipper
        for (int i = 0; i < activity.mediaPaths.size(); i++) {
            // Codes are 1001 image, 1002 video and 1003 sound; other codes add no page.
            switch (MediaUtils.getMediaTypeCode((String) activity.mediaPaths.get(i))) {
                case 1001: // image
                    activity.addImage((String) activity.mediaPaths.get(i));
                    break;
                case 1002: // video
                    activity.addVideo((String) activity.mediaPaths.get(i));
                    break;
                case 1003: // sound
                    activity.addAudio((String) activity.mediaPaths.get(i));
                    break;
            }
        }

        //show the media in a flipper pager
        activity.viewFlipper.setVisibility(View.VISIBLE);

        //add the onloadoriginal delayed task for the current file
        int currentFileType = MediaUtils.getMediaTypeCode(
                (String) activity.mediaPaths.get(activity.viewFlipper.getDisplayedChild()));

        if (currentFileType == 1001) {
            try {
                // The MD5 of the current time gives a new token on each run, so a task scheduled
                // earlier no longer matches currentFilePath.
                activity.currentFilePath = MediaUtils.md5Hex(Long.toString(System.currentTimeMillis()));
                activity.scheduleDelayedTask(activity.currentFilePath);
            } catch (NoSuchAlgorithmException e) { }
        }
        else {
            // A cleared token matches no scheduled image task, so those tasks skip.
            activity.currentFilePath = "";
        }
    }
}
