/*
 * Settings screen for font color and PIN security. Buttons and the security switch start other
 * activities with request codes, and onActivityResult routes each result. Reset flows go through
 * LoginActivity, then on success through PincodeActivity or SecurityQuestion, and completed steps
 * end on ResultActivity. securityStore holds the PIN that decides the starting state of the switch
 * and the reset buttons.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

public class SettingsActivity extends Activity {
	/**
	 * These are constant variables, which lets them act as case labels below, so they must stay
	 * final with literal values. The switch codes 4 and 5 are not private, so other classes in the
	 * package can start activities with them.
	 */
	private final short colorRequest = 1;
	private final short pincodeRequest = 3;
	final short securityOffRequest = 4;
	final short securityOnRequest = 5;
	private final short resetPinRequest = 6;
	private final short resetRecoveryRequest = 7;
	private final short securityQuestionRequest = 8;

	Switch securitySwitch;
	Button resetPinButton, resetRecoveryButton,rateUsButton, shareAppButton;
	boolean isSwitchTouched = false;
	PinPreferences securityStore = null;
	private com.google.android.gms.analytics.Tracker tracker;
	
	public void AppFontColorClicked(View v)
	{
		Intent i = new Intent(getApplicationContext(), ColorPickerActivity.class);
		startActivityForResult(i,colorRequest);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK and RESULT_CANCELED are handled; other result codes and unlisted request
		// codes are ignored.
		if(resultCode == Activity.RESULT_OK)
		{
			Intent i = null;
			switch(requestCode)
			{
				case colorRequest:
						securityStore.setFontColor(data.getStringExtra("color"));
		        		i = new Intent(getApplicationContext(), ResultActivity.class);
		        		startActivity(i);
				break;
				
				case pincodeRequest:
				case securityQuestionRequest:
							i = new Intent(getApplicationContext(), ResultActivity.class);
			        		startActivity(i);			
					break;
				// Turning security off empties the stored PIN, allows skipping it, and disables
				// both reset buttons, matching the startup state for an empty PIN.
				case securityOffRequest:
						securityStore.setPinCode("");
						securitySwitch.setChecked(false);
						securityStore.enablePinSkip();
						resetPinButton.setEnabled(false);
						resetRecoveryButton.setEnabled(false);
		        		i = new Intent(getApplicationContext(), ResultActivity.class);
		        		startActivity(i);		        		
					break;
				case securityOnRequest:
						securitySwitch.setChecked(true);
		        		resetPinButton.setEnabled(true);
		        		resetRecoveryButton.setEnabled(true);
		        		i = new Intent(getApplicationContext(), ResultActivity.class);
		        		startActivity(i);					
					break;
				// Login succeeded, so the second step starts; its own result comes back under
				// pincodeRequest.
				case resetPinRequest:
						i = new Intent(getApplicationContext(), PincodeActivity.class);
						startActivityForResult(i,pincodeRequest);
					break;
				case resetRecoveryRequest:
						i = new Intent(getApplicationContext(), SecurityQuestion.class);
						startActivityForResult(i,securityQuestionRequest);
					break;
			}
		}else
		if(resultCode == Activity.RESULT_CANCELED)
		{
			// A cancelled toggle puts the switch back where it was: a cancelled turn-on leaves it
			// unchecked and a cancelled turn-off leaves it checked.
			switch(requestCode)
			{
				case securityOnRequest:
						securitySwitch.setChecked(false);
					break;
				case securityOffRequest:
					securitySwitch.setChecked(true);
					break;
			}
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		//get Controls from the view
		securitySwitch = (Switch)findViewById(R.id.securityLabel);		
		resetPinButton = (Button)findViewById(R.id.resetPinCode);
		resetRecoveryButton = (Button)findViewById(R.id.resetRecoveryQuestion);
		rateUsButton = (Button)findViewById(R.id.rateUs);
		shareAppButton = (Button)findViewById(R.id.shareApp);		
		
		// Register Google analytics tracker
		MyApplication application=(MyApplication)getApplication();
		tracker=application.getTracker();	
		
		//Register listeners		
		rateUsButton.setOnClickListener(new RateUsClickListener(this));
		shareAppButton.setOnClickListener(new ShareAppClickListener(this));
		
		//Initialize security state
		if(securityStore==null)
		{
			securityStore = new PinPreferences(this);
		}		
		// An empty stored PIN means security is off. The switch listeners are attached after this,
		// so setting the starting state does not trigger PincodeToggleListener.
		Log.d("PIN_CODE", securityStore.getPinCode().isEmpty() ? "PIN code not set" : "PIN code set");
		if(!securityStore.getPinCode().isEmpty())
		{
			securitySwitch.setChecked(true);
			resetPinButton.setEnabled(true);
			resetRecoveryButton.setEnabled(true);
		}
		else
		{
			securitySwitch.setChecked(false);
			resetPinButton.setEnabled(false);
			resetRecoveryButton.setEnabled(false);
		}
		//Set Touch Listener
		securitySwitch.setOnTouchListener(new SettingsTouchListener(this));
		//Set Check Listener
		securitySwitch.setOnCheckedChangeListener(new PincodeToggleListener(this));
	}
	public void onResetPinCodeClicked(View v)
	{
		Intent i = new Intent(getApplicationContext(), LoginActivity.class);
		// Both reset buttons open LoginActivity with isForLogIn false and differ only in the
		// request code, which decides the next step in onActivityResult.
		i.putExtra("isForLogIn", false);
		startActivityForResult(i,resetPinRequest);
	}
	public void onResetRecoveryQuestionsClicked(View v)
	{
		Intent i = new Intent(getApplicationContext(), LoginActivity.class);
		i.putExtra("isForLogIn", false);
		startActivityForResult(i,resetRecoveryRequest);
	}	
	@Override
	public void onResume(){		
		Log.i("GoogleAnalytics","Setting screen name: Setting");
		// Sends a screen view on each resume.
		tracker.setScreenName("Setting");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		super.onResume();
	}	
}
