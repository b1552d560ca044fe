/*
 * Records microphone audio into a timestamped file in the app's Sounds directory and hands the
 * path back to the caller. onCreate resolves and creates that directory. The start button toggles
 * between starting a recorder with a one-second timer and stopping it. Stopping returns the path
 * in the FileSoundPath extra with RESULT_OK and finishes. Cancel, and destroy while recording,
 * tear down the same state and delete the partial file. isRecording, recorder, timer and
 * outputFilePath must change together, because the teardown paths assume recorder and timer are
 * live whenever isRecording is true.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class RecordSoundActivity extends Activity {
	MediaRecorder recorder;
	ImageButton recordButton;
	TextView timeView;
	Button cancelButton;
	int elapsedSeconds;
	Timer timer;
	private boolean isRecording;
	private String outputFilePath;
	private String soundDir = null;
	private com.google.android.gms.analytics.Tracker tracker;

	
	/**
	 * Creates an empty file named after the current milliseconds before recording starts. On
	 * failure it shows a toast and returns "", which means do not start.
	 */
	private String createOutputFilePath()
	{
		String path = "";
		File file = new File(soundDir,String.valueOf(System.currentTimeMillis())+".mp3");		
		if(!MediaUtils.ensureFile(file))
		{
			Toast.makeText(this, "Error To Create File", Toast.LENGTH_LONG).show();
		}
		else
		{
			path = file.getAbsolutePath();			
		}
		
		return path;
	}
	@Override
	public void onBackPressed() {
		// Leaving during a recording asks first; each of the three buttons gets its own listener
		// tied to this activity.
		if(isRecording)
		{
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
			builder.setMessage(R.string.alertMessageWhenRecordingInProcess);
			builder.setTitle("Warning");
			builder.setPositiveButton("Save", new StartRecordingDialogListener(this));
			builder.setNegativeButton("Discard", new CancelRecordingDialogListener(this));
			builder.setNeutralButton("Cancel", new NoOpRecordDialogListener(this));        
			builder.setCancelable(true);
			builder.create().show();
		}
		else
		{
			super.onBackPressed();
		}
		
	}
	/**
	 * Requires a live recording, because timer and recorder are used without checks. That holds
	 * because the cancel button is visible only while recording and onDestroy calls this only when
	 * isRecording is true.
	 */
	public void onCancelClicked(View view)
	{

		recordButton.setImageResource(R.drawable.recordvoicewhite);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		timer.cancel();
		recorder.stop();
		recorder.release();
		timeView.setText("00:00:00");
		timer = null;
		elapsedSeconds = 0;
		recorder = null;
		isRecording = false;
		
		// Removes the partial recording so a cancelled take leaves no file behind.
		if(!outputFilePath.isEmpty())
		{
			File file = new File(outputFilePath);
			file.delete();
		}
		outputFilePath="";
		cancelButton.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_sound);
		// Register Google analytics tracker
		MyApplication application=(MyApplication)getApplication();
		tracker=application.getTracker();
		isRecording = false;
		timeView = (TextView)findViewById(R.id.time);
		recordButton = (ImageButton)findViewById(R.id.startButton);
		cancelButton = (Button)findViewById(R.id.cancel);
		elapsedSeconds = 0;
		outputFilePath = "";
		
		if(soundDir==null)
		{
			//Creates sound Directory
			soundDir = MediaUtils.getAppDataDir(getApplicationContext());
			// If the data directory lookup returned "", this becomes /Sounds.
			soundDir = soundDir+"/Sounds";
		}
		
		if(!MediaUtils.fileExists(soundDir) )
		{
			if(MediaUtils.createDirectory(soundDir))
			{
				Log.d("SOUND PATH STATE","Sound Path Created!");
			}
			else
			{
				Log.d("SOUND PATH STATE","Sound Path Error !");
			}
		}		
	}
	@Override
	protected void onDestroy() {
		if(isRecording)
			onCancelClicked(cancelButton);
		super.onDestroy();
	}
	@Override
	public void onResume(){
		
		Log.i("GoogleAnalytics","Setting screen name:"+"Recording-sound ");
		// Sends a screen view each time the activity comes to the foreground.
		tracker.setScreenName("Recording-sound");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		super.onResume();
	}	
	public void onStartBtnClicked(View view) 
	{
		if(isRecording)
		{
			recordButton.setImageResource(R.drawable.recordvoicewhite);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			timer.cancel();
			recorder.stop();
			recorder.release();
			cancelButton.setVisibility(View.INVISIBLE);
			timeView.setText("00:00:00");
			timer = null;
			elapsedSeconds = 0;
			recorder = null;
			isRecording = false;			
			Intent resultIntent = new Intent();
			// The caller reads the recorded file's path from this extra.
			resultIntent.putExtra("FileSoundPath", outputFilePath);
			setResult(Activity.RESULT_OK,resultIntent);
			finish();
		}
		else
		{
			try 
			{
				outputFilePath = createOutputFilePath();
				if(!outputFilePath.equals(""))
				{					
					// MediaRecorder needs this order: source, format, encoder and output file,
					// then prepare, then start. Reordering raises IllegalStateException.
					recorder = new MediaRecorder();
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					recorder.setOutputFile(outputFilePath);
					// isRecording is set before prepare, so the catch below must reset it along
					// with the screen flag and the icon.
					isRecording = true;
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);					
					recordButton.setImageResource(R.drawable.recordvoice);
					recorder.prepare();
					recorder.start();
					timer = new Timer();
					// The first tick comes after one second, then one every second.
					timer.scheduleAtFixedRate(new RecordTimerTask(this),1000,1000);//Set Time View
					cancelButton.setVisibility(View.VISIBLE);
				}
				
			}
			catch (IOException e)
			{
				// Only prepare throws IOException here, so recorder is non-null. The empty file
				// created earlier is deleted and the path is reset.
				isRecording = false;
				recorder.release();
				recorder = null;
				new File(outputFilePath).delete();
				outputFilePath = "";
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				recordButton.setImageResource(R.drawable.recordvoicewhite);
				Log.d("RECORDER ERROR", "There was a problem: " + e.toString());
			}
			
		}
	}
}
