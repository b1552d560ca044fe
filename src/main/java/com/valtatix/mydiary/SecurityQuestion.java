/*
 * Sets up or checks up to three recovery questions, stored through PinPreferences with the answers
 * kept as md5Hex strings. The ForgetPass extra picks the mode in onCreate. Setup mode lets the
 * user edit questions and answers. Forgotten-PIN mode shows only the stored questions, read-only,
 * and asks for matching answers. onOkClicked runs hasInputError, then either saves the pairs and
 * opens ResultActivity, or, after correct answers, opens PincodeActivity. The show methods fill
 * the field arrays and create store, so they must run before the other methods.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.security.NoSuchAlgorithmException;

public class SecurityQuestion extends Activity {

	PinPreferences store = null;
	EditText[] questionFields;
	EditText[] answerFields;
	private com.google.android.gms.analytics.Tracker tracker;
	TextView descriptionView;
	private boolean isForgetPass = false;
	
	/**
	 * In setup mode all three pairs stay editable and visible as laid out.
	 */
	private void showSetupQuestions()
	{
		descriptionView = (TextView)findViewById(R.id.description);
		descriptionView.setText(R.string.securityQuestionDescription);
		
		if (store == null) 
		{
			store = new PinPreferences(this);
		}
		questionFields = new EditText[3];
		answerFields   = new EditText[3];
		
		questionFields[0]= (EditText)findViewById(R.id.question1);
		questionFields[1]= (EditText)findViewById(R.id.question2);
		questionFields[2]= (EditText)findViewById(R.id.question3);
		
		answerFields[0]  = (EditText)findViewById(R.id.answer1);
		answerFields[1]  = (EditText)findViewById(R.id.answer2);
		answerFields[2]  = (EditText)findViewById(R.id.answer3);
	}
	/**
	 * Questions are read-only in this mode. Each pair starts hidden and is shown only if its
	 * stored question is non-empty, and hasInputError later uses that visibility to decide which
	 * answers to check.
	 */
	private void showForgetPassQuestions()
	{
		descriptionView = (TextView)findViewById(R.id.description);
		descriptionView.setText(R.string.securityQuestionForgetPassDescription);
		
		if (store == null) 
		{
			store = new PinPreferences(this);
		}
		questionFields = new EditText[3];
		answerFields   = new EditText[3];
		
		questionFields[0]= (EditText)findViewById(R.id.question1);
		questionFields[1]= (EditText)findViewById(R.id.question2);
		questionFields[2]= (EditText)findViewById(R.id.question3);
		
		questionFields[0].setEnabled(false);
		questionFields[1].setEnabled(false);
		questionFields[2].setEnabled(false);
		
		answerFields[0]  = (EditText)findViewById(R.id.answer1);
		answerFields[1]  = (EditText)findViewById(R.id.answer2);
		answerFields[2]  = (EditText)findViewById(R.id.answer3);
		
		//Hide All before
		questionFields[0].setVisibility(View.INVISIBLE);
		questionFields[1].setVisibility(View.INVISIBLE);
		questionFields[2].setVisibility(View.INVISIBLE);
		
		answerFields[0].setVisibility(View.INVISIBLE);
		answerFields[1].setVisibility(View.INVISIBLE);
		answerFields[2].setVisibility(View.INVISIBLE);

		
		//Add Questions
		if(!store.getRecoveryQuestion1().isEmpty())
		{
			questionFields[0].setVisibility(View.VISIBLE);
			answerFields[0].setVisibility(View.VISIBLE);
			questionFields[0].setText(store.getRecoveryQuestion1());
		}
		if(!store.getRecoveryQuestion2().isEmpty())
		{
			questionFields[1].setVisibility(View.VISIBLE);
			answerFields[1].setVisibility(View.VISIBLE);
			questionFields[1].setText(store.getRecoveryQuestion2());			
		}
		if(!store.getRecoveryQuestion3().isEmpty())
		{
			questionFields[2].setVisibility(View.VISIBLE);
			answerFields[2].setVisibility(View.VISIBLE);
			questionFields[2].setText(store.getRecoveryQuestion3());			
		}
	}
	
	/**
	 * Returns true after a toast on the first problem, and false when the input can be accepted.
	 * In forgotten-PIN mode each visible answer is hashed and compared exactly, so case and spaces
	 * matter: Blue and blue do not match. With no stored questions every pair is hidden and this
	 * returns false.
	 */
	public boolean hasInputError()
	{
		if(!isForgetPass)
		{
			//check the entered recovery info
			short count=0;
			// Counts empty questions. A question with text needs an answer, while an answer under
			// an empty question is ignored here and in onOkClicked. A count of 3 means every
			// question is empty, which is rejected, so at least one pair is required.
			for(int i=0;i<3;i++)
			{
				String question=questionFields[i].getText().toString();
				if(!question.isEmpty())
				{
					if(answerFields[i].getText().toString().isEmpty())
					{
						Toast.makeText(this, "Please Enter Question "+Integer.toString(i+1)+" Answer", Toast.LENGTH_LONG).show();
						return true;
					}
				}			
				else
				{
					count++;
				}
			}
			
			if(count==3)
			{
				Toast.makeText(this, R.string.oneQuestionMostEntered, Toast.LENGTH_LONG).show();
				return true;
			}		
			return false;
		}
		else
		{
			//Check First Question
			if(questionFields[0].getVisibility()==View.VISIBLE)
			{
				if(answerFields[0].getText().toString().isEmpty())
				{
					Toast.makeText(this, "Please Enter Question 1 Answer", Toast.LENGTH_LONG).show();
					return true;
				}
				else
				{
					try
					{
						if(!MediaUtils.md5Hex(answerFields[0].getText().toString()).equals(store.getRecoveryAnswer1()))
						{
							Toast.makeText(this,"Wrong answer for Question 1", Toast.LENGTH_LONG).show();
							return true;	
						}
					}
					catch(NoSuchAlgorithmException e)
					{
						Toast.makeText(this,"ERROR", Toast.LENGTH_LONG).show();
						return true;
					}
				}
			}
			
			//Check Second Question
			if(questionFields[1].getVisibility()==View.VISIBLE)
			{
				if(answerFields[1].getText().toString().isEmpty())
				{
					Toast.makeText(this, "Please Enter Question 2 Answer", Toast.LENGTH_LONG).show();
					return true;
				}
				else
				{
					try
					{
						if(!MediaUtils.md5Hex(answerFields[1].getText().toString()).equals(store.getRecoveryAnswer2()))
						{
							Toast.makeText(this,"Wrong answer for Question 2", Toast.LENGTH_LONG).show();
							return true;	
						}
					}
					catch(NoSuchAlgorithmException e)
					{
						Toast.makeText(this,"ERROR", Toast.LENGTH_LONG).show();
						return true;
					}
				}
			}
			
			//Check Third Question
			if(questionFields[2].getVisibility()==View.VISIBLE)
			{
				if(answerFields[2].getText().toString().isEmpty())
				{
					Toast.makeText(this, "Please Enter Question 3 Answer", Toast.LENGTH_LONG).show();
					return true;
				}
				else
				{
					try
					{
						if(!MediaUtils.md5Hex(answerFields[2].getText().toString()).equals(store.getRecoveryAnswer3()))
						{
							Toast.makeText(this,"Wrong answer for Question 3", Toast.LENGTH_LONG).show();
							return true;	
						}
					}
					catch(NoSuchAlgorithmException e)
					{
						Toast.makeText(this,"ERROR", Toast.LENGTH_LONG).show();
						return true;
					}
				}
			}			
			return false;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_question);
		//Check For forget pass
		Intent intent = getIntent();
		// Falls back to setup mode when the extra is absent.
		isForgetPass = intent.getBooleanExtra("ForgetPass", false);
				
		// Register Google analytics tracker
		MyApplication application=(MyApplication)getApplication();
		tracker=application.getTracker();
		
		if(isForgetPass)
		{
			showForgetPassQuestions();
		}
		else
		{
			showSetupQuestions();
		}
	}
	public void onOkClicked(View v)
	{
		if(!hasInputError())
		{
			if(isForgetPass)
			{
				// This activity finishes so that Back does not return to the questions.
				Intent i = new Intent(getApplicationContext(), PincodeActivity.class);
				startActivity(i);
				finish();
			}
			else
			{
				try
				{
					// All six values are cleared first, so a slot left blank erases any pair
					// stored there before. Slots keep their positions rather than being packed:
					// filling only question 2 leaves slots 1 and 3 empty.
					store.setRecoveryQuestion1("");
					store.setRecoveryAnswer1("");
					store.setRecoveryQuestion2("");
					store.setRecoveryAnswer2("");
					store.setRecoveryQuestion3("");
					store.setRecoveryAnswer3("");

					if(!questionFields[0].getText().toString().isEmpty() && !answerFields[0].getText().toString().isEmpty())
					{
						store.setRecoveryQuestion1(questionFields[0].getText().toString());
						store.setRecoveryAnswer1(MediaUtils.md5Hex(answerFields[0].getText().toString()));
						// Any saved pair turns off the recovery skip. hasInputError has already
						// ensured at least one complete pair reaches this point.
						store.disableRecoverySkip();
					}
					if(!questionFields[1].getText().toString().isEmpty() && !answerFields[1].getText().toString().isEmpty())
					{
						store.setRecoveryQuestion2(questionFields[1].getText().toString());
						store.setRecoveryAnswer2(MediaUtils.md5Hex(answerFields[1].getText().toString()));
						store.disableRecoverySkip();
					}				
					if(!questionFields[2].getText().toString().isEmpty() && !answerFields[2].getText().toString().isEmpty())
					{
						store.setRecoveryQuestion3(questionFields[2].getText().toString());
						store.setRecoveryAnswer3(MediaUtils.md5Hex(answerFields[2].getText().toString()));
						store.disableRecoverySkip();
					}
				}
				catch(NoSuchAlgorithmException e)
				{
					// After this toast the flow still continues to ResultActivity, and slots may
					// be left cleared.
					Toast.makeText(this,"ERROR", Toast.LENGTH_LONG).show();
				}
				
				Intent i = new Intent(getApplicationContext(), ResultActivity.class);
				startActivity(i);
				finish();			
			}

		}
	}
	@Override
	public void onResume(){		
		Log.i("GoogleAnalytics","Setting screen name:"+"Security-question ");
		// Sends a screen view on each resume.
		tracker.setScreenName("Security-question");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		super.onResume();
	}	
}
