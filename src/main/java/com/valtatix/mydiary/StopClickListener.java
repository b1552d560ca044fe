package com.valtatix.mydiary;

import android.view.View;

/**
 * Wires the stop button to stop on the owning player view.
 */
class StopClickListener implements View.OnClickListener {
    final AudioPlayerView owner;

    StopClickListener(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.stop();
    }
}
