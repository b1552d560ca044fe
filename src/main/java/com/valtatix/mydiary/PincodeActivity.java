/*
 * Sets a PIN in two steps. The first entry needs at least four characters and is kept in memory;
 * the field then turns yellow and asks for the same code again. A matching second entry is hashed,
 * stored through PinPreferences with the first-run and skip flags updated, and the activity
 * finishes with RESULT_OK. Back during step two returns to step one, Cancel finishes with
 * RESULT_CANCELED, and the codes and step flags survive recreation through the saved state.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * Pincode Activity class. Contains method for pincode dialog box. Setup the
 * pincode, getting second pincode, and checking for equality of values.
 */
public class PincodeActivity extends Activity {
    EditText pinInput;
    Button nextButton;
    Button cancelButton;
    private String firstCode, secondCode;
    private boolean isFirstCodeEntered = false, isSecondCodeEntered = false;

    private com.google.android.gms.analytics.Tracker tracker;

    PinPreferences pinStore = null;

    /**
     * On API 23 and later this uses Context.getColor; older versions use the deprecated
     * Resources.getColor.
     */
    public static int getColorCompat(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * Returning to step one refills the field with the first code so it can be edited, and
     * restores the red tint, the first hint and the "Continue" label.
     */
    @Override
    public void onBackPressed() {     // in step 2 go back to step 1 instead of leaving

        if (isFirstCodeEntered) {
            isFirstCodeEntered = false;
            isSecondCodeEntered = false;
            pinInput.getBackground().setColorFilter(
                    getColorCompat(this, R.color.red), PorterDuff.Mode.SRC_ATOP);
            pinInput.setHint(R.string.pinCodeHint);
            pinInput.setText(firstCode);
            nextButton.setText("Continue");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Callback method of [Cancel] button. Leaves without setting a pincode.
     *
     * @param v The clicked view.
     */
    public void onCancelPinCodeClicked(View v) {

        // The first run is recorded as done even though no PIN is stored.
        pinStore.setFirstRunSet();
        setResult(Activity.RESULT_CANCELED);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pincode);

        tracker = ((MyApplication)getApplication()).getTracker();

        pinInput = (EditText) findViewById(R.id.input);
        nextButton = (Button) findViewById(R.id.next);
        cancelButton = (Button) findViewById(R.id.cancel);

        pinInput.getBackground().setColorFilter(
                getColorCompat(this, R.color.red), PorterDuff.Mode.SRC_ATOP);
        pinInput.setHint(R.string.pinCodeHint);

        if (pinStore == null)
            pinStore = new PinPreferences(this);

        // When getPinSkip returns 0, the Cancel button is hidden, so the user cannot leave through
        // it.
        if (pinStore.getPinSkip() == 0) {
            cancelButton.setVisibility(View.GONE);
        }

        // The step flags and entered codes come back from the saved state, including the partly
        // typed text.
        if (savedInstanceState != null) {
            firstCode = savedInstanceState.getString("firstCode");
            secondCode = savedInstanceState.getString("secondCode");
            pinInput.setText(savedInstanceState.getString("currentInputText"));
            isFirstCodeEntered = savedInstanceState
                    .getBoolean("isFirstCodeEntered");
            isSecondCodeEntered = savedInstanceState
                    .getBoolean("isSecondCodeEntered");

        }

        // After recreation in step two, the yellow tint, the re-enter hint and the "Ok" label are
        // applied again.
        if (isFirstCodeEntered) {
            pinInput.getBackground().setColorFilter(
                    getColorCompat(this, R.color.yellow), PorterDuff.Mode.SRC_ATOP);
            pinInput.setHint(R.string.reEnterPinCodeHint);
            nextButton.setText("Ok");
        }

    }

    /**
     * Callback method of {Next} button. This method does 3 task.<br />
     * 1. Get the first and second time passcode that user want.<br />
     * 2. Store the passcode hashed into preferences.<br />
     * 3. Finish & return back to parent activity
     *
     * @param v This View passed to method. Do action of the button.
     */
    public void onNextClicked(View v) {

        if (isFirstCodeEntered == false) {        // still first code didnt set

            // Codes shorter than four characters are rejected with a toast; no upper length is
            // checked here.
            if (pinInput.getText().length() < 4) {
                Toast.makeText(this, R.string.pinCodeIsLessThanFourNumber,
                        Toast.LENGTH_LONG).show();
            } else {
                isFirstCodeEntered = true;
                firstCode = pinInput.getText().toString();
                pinInput.getBackground().setColorFilter(
                        getColorCompat(this, R.color.yellow),
                        PorterDuff.Mode.SRC_ATOP);
                pinInput.setHint(R.string.reEnterPinCodeHint);
                pinInput.setText("");
                nextButton.setText("Ok");
            }

        } else {            // its second run

            // A mismatch keeps step two open, so the user can retry without entering the first
            // code again.
            if (!(pinInput.getText().toString().equals(firstCode))) {
                Toast.makeText(this, R.string.pinCodesDontMatch, Toast.LENGTH_LONG).show();
            } else {

                try {
                    // Only a hash is stored: SHA-1 hex of MediaUtils.storedText followed by the
                    // MD5 hex of the PIN.
                    String encryptedPassword = MediaUtils.sha1Hex(MediaUtils.storedText + MediaUtils.md5Hex(firstCode));
                    pinStore.setPinCode(encryptedPassword);
                    pinStore.setFirstRunSet();
                    pinStore.disablePinSkip();
                    setResult(Activity.RESULT_OK);
                    finish();

                } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {

                    // If hashing fails, a toast is shown and the activity stays open with nothing
                    // stored.
                    Toast.makeText(this, "ERROR", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            firstCode = savedInstanceState.getString("firstCode");
            secondCode = savedInstanceState.getString("secondCode");
            isFirstCodeEntered = savedInstanceState
                    .getBoolean("isFirstCodeEntered");
            isSecondCodeEntered = savedInstanceState
                    .getBoolean("isSecondCodeEntered");

        }
    }

    @Override
    public void onResume() {
        Log.i("GoogleAnalytics", "Setting screen name:PIN-code ");
        tracker.setScreenName("PIN-code");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    /**
     * Copies the entered codes and the step state into the saved state.
     *
     * @param outState the state to save into
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The codes, the current field text and both step flags are saved; onCreate reads all of
        // them back.
        outState.putString("firstCode", firstCode);
        outState.putString("secondCode", secondCode);
        outState.putString("currentInputText", pinInput.getText().toString());
        outState.putBoolean("isFirstCodeEntered", isFirstCodeEntered);
        outState.putBoolean("isSecondCodeEntered", isSecondCodeEntered);
    }
}
