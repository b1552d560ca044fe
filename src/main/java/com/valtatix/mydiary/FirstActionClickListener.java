package com.valtatix.mydiary;

import android.view.View;

/**
 * Wires the first button to play on the owning player view.
 */
class FirstActionClickListener implements View.OnClickListener {
    final AudioPlayerView owner;

    FirstActionClickListener(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.play();
    }
}
