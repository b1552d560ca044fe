/*
 * Animation that moves layout weight from the diary text area to the media scroll area as it runs.
 * Each frame rewrites both views' LinearLayout weights so that together they always sum to 1.0.
 */
package com.valtatix.mydiary;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Performs the weight shifting from notes to media.
 */
class CrossFadeWeightAnimation extends Animation {

    final NewEventActivity activity;

    CrossFadeWeightAnimation(NewEventActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        LinearLayout.LayoutParams parametersNote = (LinearLayout.LayoutParams) activity.diaryEditText.getLayoutParams();
        LinearLayout.LayoutParams parametersMedia = (LinearLayout.LayoutParams) activity.scrollArea.getLayoutParams();

        // Media weight goes from 0 to 0.9. For example, at interpolatedTime 0.5 the media area
        // gets 0.45 and the note keeps 0.55, so the note never drops below 0.1.
        float newWeight = 0.9f * interpolatedTime;

        parametersNote.weight = 1.0f - newWeight;

        // Setting the layout params again makes the parent lay out with the new weight.
        activity.diaryEditText.setLayoutParams(parametersNote);

        parametersMedia.weight = newWeight;

        activity.scrollArea.setLayoutParams(parametersMedia);

        Log.w("interpolatedTime", Float.toString(interpolatedTime));

    }
}
