package com.valtatix.mydiary;

import android.view.View;

/**
 * Wires the play button to play on the owning player view.
 */
class PlayClickListener implements View.OnClickListener {
    final AudioPlayerView owner;

    PlayClickListener(AudioPlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.play();
    }
}
