/*
 * A full-screen viewer that flips through one diary entry's images, audio clips and videos with
 * horizontal swipes. onCreate collects media paths from the intent or the database, shows a
 * preparing layout and posts LoadMediaTask after 200 ms. addImage, addAudio and addVideo each
 * append one child to the ViewFlipper, and the flip methods look up mediaPaths at the displayed
 * child index. Each flip finishes any deferred image, pauses every registered audio player and
 * animates the change. When the new child is an image, it also schedules a delayed LoadImageTask.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MediaDetailTwoActivity extends Activity
{

	ArrayList mediaPaths = null;
	ViewFlipper viewFlipper;
	//for loader
	RelativeLayout preparingLayout;
	DiaryDatabaseAccess database = null;	
	int touchStartX;	
	/**
	 * The child index of an image still to be decoded, or -1 when none; the next flip in either
	 * direction consumes it.
	 */
	int pendingIndex = -1;	
	/**
	 * A token for the shown image: the MD5 hex of the time it was shown, or empty when the shown
	 * child is not an image.
	 */
	String currentFilePath;
	/*for analytics*/
	private Tracker tracker;
	/*For Google Ads*/
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private void loadInterstitialAd() {
		 
		  interstitialAd = new InterstitialAd(this);
		  interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
          adRequest=new AdRequest.Builder().build();
		  interstitialAd.loadAd(adRequest);
		
	}

	private ArrayList audioPlayers = null;

	public void showNextMedia()
	{
		// SHOW WHEN THERE IS A NEXT ITEM IN ANOTHER WORD, IT IS NOT FIRST
		// ITEM(WHICH IS DEFAULT, USED FOR LOADING)
		if (viewFlipper.getChildCount() < 2)
			return;

		// No forward flip while child 0, the loading child, is shown.
		if (viewFlipper.getDisplayedChild() == 0)
			return;

		if (pendingIndex != -1)
		{
			// prepareImageAt reads pendingIndex for the EXIF lookup, so the reset must come after
			// the call.
			prepareImageAt(pendingIndex);
			pendingIndex = -1;
		}

		// Pausing first keeps audio from playing on behind the next child.
		pauseAllAudio();
		viewFlipper.setInAnimation(this, R.anim.slide_in_from_left);
		viewFlipper.setOutAnimation(this, R.anim.slide_out_to_right);
		viewFlipper.showNext();

		// 1001 is the image type code
		if (MediaUtils.getMediaTypeCode((String) mediaPaths.get(viewFlipper.getDisplayedChild())) == 1001)
			try
			{
				// Each flip makes a fresh token, so a LoadImageTask scheduled for an earlier image
				// carries a value that no longer equals currentFilePath.
				currentFilePath = MediaUtils.md5Hex(Long.toString(System.currentTimeMillis()));
				scheduleDelayedTask(this.currentFilePath);
			} catch (NoSuchAlgorithmException e)
			{

			}
		else
			currentFilePath ="";
	}

	public void prepareImageAt(int index)
	{
		
		// Decodes the full file, then scales it to one eighth in each dimension: a 4000 x 3000
		// photo becomes 500 x 375.
		Bitmap original = BitmapFactory.decodeFile((String) mediaPaths.get(index));
		Bitmap preview = MediaUtils.scaleBitmap(original,original.getWidth() / 8, original.getHeight() / 8);
		ZoomImageView imageView = (ZoomImageView) viewFlipper.getChildAt(index);
		imageView.setParentFlipper(this);

		// The preview is rotated to match the EXIF orientation; any other value, including normal,
		// shows it as decoded.
		switch (MediaUtils.getExifOrientation((String)mediaPaths.get(pendingIndex)))
		{
		case ExifInterface.ORIENTATION_ROTATE_90:
			imageView.setImageBitmap(MediaUtils.rotateBitmap(preview, 90f));
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			imageView.setImageBitmap(MediaUtils.rotateBitmap(preview, 180f));
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			imageView.setImageBitmap(MediaUtils.rotateBitmap(preview, 270f));
			break;
		default:
			imageView.setImageBitmap(preview);
			break;
		}
	}

	public void addImage(String filePath)
	{
		Bitmap original = BitmapFactory.decodeFile(filePath);
		Bitmap preview = MediaUtils.scaleBitmap(original, original.getWidth() / 8, original.getHeight() / 8);

		// Each call appends one image child at the next child index, keeping children aligned with
		// mediaPaths order.
		ZoomImageView imageView = new ZoomImageView(this);
		imageView.setParentFlipper(this);

		switch (MediaUtils.getExifOrientation(filePath))
		{
		case ExifInterface.ORIENTATION_ROTATE_90:
			imageView.setImageBitmap(MediaUtils.rotateBitmap(preview, 90f));
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			imageView.setImageBitmap(MediaUtils.rotateBitmap(preview, 180f));
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			imageView.setImageBitmap(MediaUtils.rotateBitmap(preview, 270f));
			break;
		default:
			imageView.setImageBitmap(preview);
			break;

		}

		viewFlipper.addView(imageView);
	}

	public void showPreviousMedia()
	{
		
		if (viewFlipper.getChildCount() < 2)
			return;

		// No backward flip while child 1 is shown.
		if (viewFlipper.getDisplayedChild() == 1)
			return;

		if (pendingIndex != -1)
		{
			prepareImageAt(pendingIndex);
			pendingIndex = -1;
		}

		pauseAllAudio();

		viewFlipper.setInAnimation(this, R.anim.slide_in_from_right);
		viewFlipper.setOutAnimation(this, R.anim.slide_out_to_left);

		viewFlipper.showPrevious();

		// 1001 is the image type code
		if (MediaUtils.getMediaTypeCode((String) mediaPaths.get(viewFlipper.getDisplayedChild())) == 1001)
			try
			{
				currentFilePath = MediaUtils.md5Hex(Long.toString(System.currentTimeMillis()));
				scheduleDelayedTask(this.currentFilePath);
			} catch (NoSuchAlgorithmException e)
			{

			}
		else
			currentFilePath = "";
	}

	public void addAudio(String audioFilePath)
	{
		AudioPlayerView playerView = new AudioPlayerView(this);
		playerView.setParentActivity(this);
		playerView.setAudioFile(audioFilePath);

		viewFlipper.addView(playerView);
		// Registered so that pauseAllAudio can pause it before any flip.
		audioPlayers.add(playerView);
	}

	public void pauseAllAudio()
	{
		for (int i = 0; i < audioPlayers.size(); i++)
		{
			if (((AudioPlayerView) audioPlayers.get(i)).isPlaying())
				((AudioPlayerView) audioPlayers.get(i)). pause();
		}
	}

	public void addVideo(String videoFilePath)
	{
		// A video is shown as its full-screen thumbnail with a badge added by MediaUtils.
		// SwipeTouchListener gets the touches on it, along with the file path.
		Bitmap videoBitmap = ThumbnailUtils.createVideoThumbnail(videoFilePath,MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
		videoBitmap = MediaUtils.addVideoBadge(this, videoBitmap);
		
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(videoBitmap);
		imageView.setOnTouchListener(new SwipeTouchListener(this, videoFilePath));
		viewFlipper.addView(imageView);
	}

	public void scheduleDelayedTask(String path)
	{		
		Handler h = new Handler();

		// Each call makes a new Handler on the calling thread, which runs LoadImageTask with the
		// token one second later.
		h.postDelayed(new LoadImageTask(this, path), 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_detail_two);

		Intent intent = getIntent();
		// An eventID of 0 means none was sent. The "id" extra then selects the entry whose media
		// addresses are read, and the database is closed right after.
		int eventID = intent.getIntExtra("eventID", 0);
		String path = intent.getStringExtra("path");

		if (database == null)
			database = new DiaryDatabaseAccess(this);
		/*for analytics*/
		tracker=((MyApplication)getApplication()).getTracker();

		if (eventID == 0)
		{
			eventID = intent.getIntExtra("id", 0);
			database.openDatabase();
			mediaPaths = database.getItemAddresses(eventID);
			database.close();
		}

		// A single path is added only when no event id was found.
		if (eventID == 0 && !path.isEmpty())
			mediaPaths.add(path);
		// With no media, the viewer backs out before any view setup.
		if (mediaPaths == null || mediaPaths.size() == 0)// nothing to show
		{
			super.onBackPressed();
			return;
		}

		if (audioPlayers == null)
			audioPlayers = new ArrayList();

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		// The flipper stays hidden behind the preparing layout until LoadMediaTask runs 200 ms
		// later.
		viewFlipper.setVisibility(View.GONE);

		preparingLayout = (RelativeLayout) findViewById(R.id.preparing);
		preparingLayout.setVisibility(View.VISIBLE);
		/*for ANDROID ADS*/
		loadInterstitialAd();		
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}

		Handler handler = new Handler();
		handler.postDelayed(new LoadMediaTask(this), 200);
	}

	@Override
	public void onResume() {
	    
		loadInterstitialAd();	
		
		/*for analytics*/
		Log.i("GoogleAnalytics", "Setting screen name:Media-detail");
        tracker.setScreenName("Media-detail");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
        super.onResume();
       
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			touchStartX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float touchEndX = event.getX();

			// check if this is a horizontal swipe
			if (touchStartX + 50 < touchEndX)
				showNextMedia();


			if (touchStartX - 50 > touchEndX)
				showPreviousMedia();
			
			break;
		}

		// Every event is reported as not consumed.
		return false;
	}

}
