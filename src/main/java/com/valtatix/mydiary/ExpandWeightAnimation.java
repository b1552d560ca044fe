/*
 * Animation that grows the diary text area's LinearLayout weight toward 1.0 as it runs.
 * CollapseMediaRunnable starts it after hiding the media bar.
 */
package com.valtatix.mydiary;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Performs the weight expansion of the edittext to full, when the media bar is hidden.
 */
class ExpandWeightAnimation extends Animation {
    final CollapseMediaRunnable parent;

    ExpandWeightAnimation(CollapseMediaRunnable parent) {
        this.parent = parent;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) parent.activity.diaryEditText.getLayoutParams();
        float oldWeight = parameters.weight;

        float newWeight = 1.0f * (interpolatedTime);

        Log.w("OLD_W", Float.toString(oldWeight));
        Log.w("NEW_W", Float.toString(newWeight));

        // The weight only ever rises. For example, if the text area already holds 0.55, frames
        // with interpolatedTime below 0.55 leave it alone, and later frames raise it to 1.0.
        if (newWeight > oldWeight) {
            parameters.weight = newWeight;
        }

        // The params are set again even when unchanged, which requests a new layout on each frame.
        parent.activity.diaryEditText.setLayoutParams(parameters);
    }
}
