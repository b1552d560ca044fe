/*
 * Shows a brief success or error screen. The intent picks the icon, message and display time, the
 * views start hidden, and delayed runnables drive what follows. startAnimations fades the icon
 * upward and the text downward, then schedules FinishResultRunnable after displayTimeMs.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class ResultActivity extends Activity {
	private String message = null;
	private boolean isSuccess;
	private int displayTimeMs = 3000;
	ImageView icon;
	TextView resultText;
	
	public void startAnimations()
	{
		//start icon animation
		Animation iconAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_up_fade);
		icon.startAnimation(iconAnimation);
		
		//start text result animation
		Animation resultAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_down_fade);
		resultText.startAnimation(resultAnimation);
		
		//Set message display time
		new Handler().postDelayed(new FinishResultRunnable(this),displayTimeMs);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();		
		// Defaults are success true and 3000 ms. A missing message becomes Done or Error to match
		// the outcome.
		isSuccess = intent.getBooleanExtra("isSuccess",true);
		message = intent.getStringExtra("resultText");
		displayTimeMs = intent.getIntExtra("timeToDisplay", displayTimeMs);
		if(message==null)
		{
			if(isSuccess)
			{
				message = "Done";
			}
			else
			{
				message = "Error";
			}
		}		
	
		setContentView(R.layout.activity_result);	
		icon= (ImageView)findViewById(R.id.icon);
		resultText = (TextView)findViewById(R.id.resultTextView);
		resultText.setText(message);
		
		//Set Icon
		if(isSuccess)
		{
			icon.setImageResource(R.drawable.ok);
		}
		else
		{
			icon.setImageResource(R.drawable.error);
		}
		
		// Posted before the views are hidden, but it runs on this thread only after onCreate
		// returns, so the hiding below always happens first.
		new Handler().postDelayed(new ResultRefreshRunnable(this),200);
		icon.setVisibility(View.INVISIBLE);
		resultText.setVisibility(View.INVISIBLE);
	}

}
