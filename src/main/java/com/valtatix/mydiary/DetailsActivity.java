/*
 * Plays the video whose path arrives in the "path" extra, in a RelativeLayout with a
 * MediaController for playback controls, and sends an analytics screen view each time it resumes.
 * An empty path backs out before any view setup. A PlaybackCompletionListener is attached after
 * playback starts, so the end of the video is handled there.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class DetailsActivity extends Activity
{
	private VideoView videoView;
/*for analytics*/	
	private Tracker tracker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		/*for analytics*/
		tracker=((MyApplication)getApplication()).getTracker();
		
		String videoPath= this.getIntent().getStringExtra("path");
		
		// An empty path leaves nothing to play, so the activity backs out and returns before
		// touching the video view.
		if(videoPath.isEmpty())
		{
			super.onBackPressed();
			return;
		}
		videoView=(VideoView)findViewById(R.id.videoView2);
		videoView.setVideoPath(videoPath);
		videoView.setMediaController(new MediaController(this));
		videoView.setVisibility(View.VISIBLE);
		 RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
		 params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,1000);
		 params.addRule(RelativeLayout.CENTER_IN_PARENT,1000);
		 videoView.setLayoutParams(params);

		videoView.start();
		 
		 PlaybackCompletionListener completionListener=new PlaybackCompletionListener(this);
		 videoView.setOnCompletionListener(completionListener);
		
	}
	/*for analytics*/
	@Override
	public void onResume() {
       
		Log.i("GoogleAnalytics", "Setting screen name:" + "Watching-Video ");

        // This runs on every resume, so coming back to the screen sends another screen view hit.
        tracker.setScreenName("Watching-Video");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
	}
	
	
}
