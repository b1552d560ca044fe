package com.valtatix.mydiary;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

/**
 * Inflates its own layout and owns one MediaPlayer, which is reused by stop and setAudioFile and
 * released when the view leaves its window.
 */
public class AudioPlayerView extends RelativeLayout {
    /**
     * The Seek Bar of the Mobile Audio Player.
     */
    SeekBar seekBar;

    /**
     * MediaPlayer instance that plays the audio file.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Display the time at which the user will play his track.
     */
    TextView timeText;

    /**
     * Handler for the seekbar progress update.
     */
    Handler handler = null;

    /**
     * The buttons for controls.
     */
    private ImageButton playButton, stopButton, pauseButton;

    /**
     * Displays the current state of the Player (Stopped/Playing/Paused).
     */
    private TextView stateText;

    /**
     * The absolute path to the audio source. E.g. /sdcard/me.mp3
     */
    private String audioFile = "";

    /**
     * The current application Activity.
     */
    private Activity parentActivity;

    public AudioPlayerView(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.audio_player_layout, this);

        seekBar = (SeekBar) findViewById(R.id.seekBar);

        playButton = (ImageButton) findViewById(R.id.play);
        stopButton = (ImageButton) findViewById(R.id.stop);
        pauseButton = (ImageButton) findViewById(R.id.pause);

        stateText = (TextView) findViewById(R.id.stateText);

        timeText = (TextView) findViewById(R.id.time);

        // The player starts idle; setAudioFile must be called before play.
        mediaPlayer = new MediaPlayer(); // Initialize the Player.

        playButton.setOnClickListener(new PlayClickListener(this));

        stopButton.setOnClickListener(new StopClickListener(this));

        pauseButton.setOnClickListener(new PauseClickListener(this));
    }

    /**
     * Start the audio player.
     */
    public void play() {
        if (null != mediaPlayer) {
            mediaPlayer.start();

            // Duration is in milliseconds, so the bar counts seconds. A 125000 ms track gives a
            // max of 125.
            seekBar.setMax(mediaPlayer.getDuration() / 1000); // Set the seek bar
            // maximum progress
            // to same duration
            // of player.

            if (null == handler) {
                handler = new Handler();
            }

            // setParentActivity must be called before play, or this throws NullPointerException.
            parentActivity.runOnUiThread(new ProgressUpdater(this));

            stateText.setText(R.string.audioPlayerPlayStateText);
        }
    }

    /**
     * Stop the audio player.
     */
    public void stop() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            // A stopped player cannot start again until it is reset, given its source and prepared
            // anew.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(this.audioFile);
                mediaPlayer.prepare();

                timeText.setText("00:00:00");
                seekBar.setProgress(0);
                stateText.setText("");
            } catch (IOException e) {
                // On failure the time, bar and state text keep their old values.
                Log.e("AudioPlayer", "There was a problem: " + e.toString());
            }
        }
    }

    /**
     * Pause the audio player.
     */
    public void pause() {
        if (null != mediaPlayer) {
            mediaPlayer.pause();

            stateText.setText(R.string.audioPlayerPauseStateText);
        }
    }

    /**
     * Determine whether the media player is playing.
     */
    public boolean isPlaying() {
        // Returns false, not an exception, when no player exists.
        return ((mediaPlayer == null) ? false : mediaPlayer.isPlaying());
    }

    /**
     * Source for audio track.
     */
    public void setAudioFile(String pathToFile) {
        this.audioFile = pathToFile;

        try {
            // Valid only on an idle player, so call this once after construction. stop() reloads
            // the stored path itself.
            mediaPlayer.setDataSource(pathToFile);
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e("AudioPlayer", "There was a problem: " + e.toString());
        }
    }

    /**
     * The current Application Activity that launched this.
     */
    public void setParentActivity(Activity activity) {
        this.parentActivity = activity;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
