/*
 * Replaces the displayed ViewFlipper page with the full decoded image, rotated by its EXIF
 * orientation. The task runs only while the activity's currentFilePath still equals the path token
 * it was built with. LoadMediaTask sets that token and schedules the task, so a newer token makes
 * an older task skip.
 */
package com.valtatix.mydiary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

/**
 * Task to load the original image.
 */
class LoadImageTask implements Runnable {

    final MediaDetailTwoActivity activity;

    final String path;

    LoadImageTask(final MediaDetailTwoActivity activity,
                  final String path) {

        this.activity = activity;
        this.path = path;
    }
    @Override
    public void run() {

        if (activity.currentFilePath.equals(path) && activity.currentFilePath != "") {

            // The path is read from mediaPaths at the displayed child's index, so flipper children
            // and mediaPaths must line up one to one.
            activity.pendingIndex = activity.viewFlipper.getDisplayedChild();

            Bitmap bitmap = BitmapFactory.decodeFile((String) activity.mediaPaths.get(activity.pendingIndex));

            ZoomImageView view = (ZoomImageView) activity.viewFlipper.getChildAt(
                    activity.pendingIndex);

            view.setParentFlipper(this.activity);

            // Rotates by 90, 180 or 270 to match EXIF; any other orientation sets the bitmap as
            // decoded.
            switch (MediaUtils.getExifOrientation((String) activity.mediaPaths.get(activity.pendingIndex))) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    view.setImageBitmap(MediaUtils.rotateBitmap(bitmap, 90));
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    view.setImageBitmap(MediaUtils.rotateBitmap(bitmap, 270));
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    view.setImageBitmap(MediaUtils.rotateBitmap(bitmap, 180));
                    break;
                default:
                    view.setImageBitmap(bitmap);
                    break;
            }
        }
        else {
            Log.w("LOAD ORIGINAL", "Skipped!");
        }
    }
}
