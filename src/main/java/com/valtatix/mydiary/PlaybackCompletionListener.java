/*
 * When playback reaches its end, stops the player and finishes the DetailsActivity, which closes
 * that screen.
 */
package com.valtatix.mydiary;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final DetailsActivity activity;

    PlaybackCompletionListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        activity.finish();
    }
}
