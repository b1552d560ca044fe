/*
 * Asks for a PIN. It ends with RESULT_OK when the PIN's salted hash matches the stored one, or
 * with RESULT_CANCELED on back or when PIN entry is turned off. onLoginClicked rereads the stored
 * hash on each press and counts wrong four-character entries. After three failures it offers a
 * forgotten-PIN button that opens SecurityQuestion.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class LoginActivity extends Activity
{

	// Set PIN Settings
	PinPreferences settings = null;
	TextView pinInput;
	private String savedPin;
	private int failedAttempts = 0;
	private Button forgetPinButton;
	private boolean isForLogin = true;
	/*for analytics*/
	private Tracker tracker;
 
	@Override
	public void onBackPressed()
	{
		setResult(RESULT_CANCELED);
		super.onBackPressed();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		/*for analytics*/
		tracker=((MyApplication)getApplication()).getTracker();
		settings = new PinPreferences(getApplicationContext());
		
		// A pin skip value of 1 cancels at once. onCreate has no return here, so the view setup
		// below still runs.
		if (settings.getPinSkip() == 1)
		{
			setResult(RESULT_CANCELED);
			super.onBackPressed();
			finish();
			
		}
		if (settings == null)
		{
			settings = new PinPreferences(this);
		}

		// Defaults to true; the forgotten-PIN button is offered only when this is true.
		isForLogin = getIntent().getBooleanExtra("isForLogIn", true);

		
		
		pinInput = (EditText) findViewById(R.id.input);
		savedPin = settings.getPinCode();
		
		forgetPinButton = (Button) findViewById(R.id.forgetPin);		
		forgetPinButton.setVisibility(View.INVISIBLE);
	}

	public void onForgetMyPinCodeClick(View view)
	{
		Intent intent = new Intent(getApplicationContext(), SecurityQuestion.class);
		intent.putExtra("ForgetPass", true);
		startActivity(intent);
		// Resetting the counter and hiding the button means three more counted failures are needed
		// before the button shows again.
		failedAttempts = 0;
		view.setVisibility(View.GONE);
		pinInput.setText("");
	}

	public void onLoginClicked(View view)
	{		
		
		savedPin = settings.getPinCode();
		
		// This is checked before the current entry is verified, so after three counted failures
		// the button appears on the fourth press. It appears only while recovery has not been
		// skipped.
		if (isForLogin && failedAttempts >= 3 && settings.getRecoverySkip() == 0 )
		{
			forgetPinButton.setVisibility(View.VISIBLE);
		}
		
		String userpin = pinInput.getText().toString();
		
		// Entries shorter than four characters are refused without counting as a failure.
		if (userpin.isEmpty() || userpin.length()<4)
		{
			Toast.makeText(this,R.string.pinCodeIsLessThanFourNumber, Toast.LENGTH_LONG).show();
			return;
		}

		try
		{
			// The entry is hashed into the same form as the stored PIN: the SHA-1 hex of
			// MediaUtils.storedText followed by the MD5 hex of the entry.
			String enteredPinHash = MediaUtils.sha1Hex(MediaUtils.storedText+ MediaUtils.md5Hex(userpin));
			// Only wrong entries of exactly four characters are counted and reported; a longer
			// non-matching entry gets no message.
			if (pinInput.getText().toString().length() == 4 && !enteredPinHash.equals(savedPin))
			{
				failedAttempts++;
				Toast.makeText(this, R.string.pinCodeIsWrong, Toast.LENGTH_LONG).show();
				
			}else if (enteredPinHash.equals(savedPin))
			{
				setResult(RESULT_OK);
				finish();
			}

		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
		{
			Toast.makeText(this, "ERROR", Toast.LENGTH_LONG).show();
		}

	}
	/*for analytics*/
		@Override
		public void onResume() {
           
			Log.i("GoogleAnalytics", "Setting screen name:" + "Login-page ");

	        tracker.setScreenName("Login-page");
	        tracker.send(new HitBuilders.ScreenViewBuilder().build());
	        super.onResume();
		}
}
