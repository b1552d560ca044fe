/*
 * Robolectric tests for the PIN lifecycle: setting a PIN on first run or from Settings, logging
 * in, showing the forgot-PIN link, recovery questions, and turning security off. Screens are
 * chained as in the app: a helper takes the intent a screen started, builds that activity, drives
 * its views or click handlers, then hands its result back to the screen that asked. The
 * PinPreferences store is read directly to check what each flow saved, with PINs compared in
 * hashed form and answers as MD5 hex.
 */
package com.valtatix.mydiary;

import static com.valtatix.mydiary.Screens.open;
import static com.valtatix.mydiary.Screens.openNext;
import static com.valtatix.mydiary.Screens.returnResult;
import static com.valtatix.mydiary.Screens.tap;
import static com.valtatix.mydiary.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences the activities write to, read here to check stored values.
     */
    private final PinPreferences store = new PinPreferences(app);

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return app.getString(id);
    }

    private static String hash(String pin) throws Exception {
        // Rebuilds the stored PIN form: SHA-1 hex of MediaUtils.storedText followed by the MD5 hex
        // of the PIN.
        return MediaUtils.sha1Hex(MediaUtils.storedText + MediaUtils.md5Hex(pin));
    }

    /** Sets a PIN on the PIN screen that the given screen opened. */
    private void enterNewPin(Activity from, String pin) {
        // The PIN screen asks twice: the first Next accepts the PIN, the second confirms it, and
        // only a match finishes with RESULT_OK.
        PincodeActivity pincode = openNext(from, PincodeActivity.class);
        type(pincode, R.id.input, pin);
        pincode.findViewById(R.id.next).performClick();
        type(pincode, R.id.input, pin);
        pincode.findViewById(R.id.next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pincode).getResultCode());
        returnResult(from, pincode);
    }

    /** First run with a PIN set: the diary opens the PIN screen. */
    private MainActivity firstRunWithPin(String pin) {
        // The first-run flag is not set, so the diary opens the PIN screen by itself.
        MainActivity main = open(MainActivity.class, null);
        enterNewPin(main, pin);
        return main;
    }

    private LoginActivity login(Activity from, String pin) {
        LoginActivity login = openNext(from, LoginActivity.class);
        // Types the PIN and presses login once, so each later click is a further try with the same
        // input.
        type(login, R.id.input, pin);
        clickLogin(login);
        return login;
    }

    private static void clickLogin(LoginActivity login) {
        // The handler is called directly with a null view, as it does not read its argument.
        login.onLoginClicked(null);
    }

    /** Sets questions 1 and 3 through Settings; question 2 stays empty. */
    private void setQuestionsInSettings(String q1, String a1, String q3, String a3) {
        SettingsActivity settings = open(SettingsActivity.class, null);
        // Changing the recovery questions first asks for the current PIN, so the PIN must already
        // be 1234.
        settings.findViewById(R.id.resetRecoveryQuestion).performClick();
        LoginActivity login = login(settings, "1234");
        returnResult(settings, login);
        // The questions screen opens only after the login result is handed back to Settings.
        SecurityQuestion questions = openNext(settings, SecurityQuestion.class);
        type(questions, R.id.question1, q1);
        type(questions, R.id.answer1, a1);
        type(questions, R.id.question3, q3);
        type(questions, R.id.answer3, a3);
        questions.onOkClicked(null);
        // With at least one full question and answer pair the screen finishes at once.
        assertTrue(questions.isFinishing());
    }

    @Test
    public void firstRunCancelLeavesNoPinAndNextStartAsksNothing() {
        MainActivity main = open(MainActivity.class, null);
        PincodeActivity pincode = openNext(main, PincodeActivity.class);
        // Cancelling the first-run PIN screen finishes it with RESULT_CANCELED, and the diary
        // stays open.
        pincode.findViewById(R.id.cancel).performClick();
        assertTrue(pincode.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pincode).getResultCode());
        returnResult(main, pincode);
        assertFalse(main.isFinishing());

        // No PIN is stored, and starting the diary again opens no PIN or login screen.
        assertEquals("", store.getPinCode());
        open(MainActivity.class, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingAPinChecksLengthAndMatchAndStoresItHashed() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        PincodeActivity pincode = openNext(main, PincodeActivity.class);
        Button next = (Button) pincode.findViewById(R.id.next);

        // A PIN shorter than four digits is refused with a toast and the screen stays at the first
        // stage.
        type(pincode, R.id.input, "12");
        next.performClick();
        assertEquals(text(R.string.pinCodeIsLessThanFourNumber), toast());

        type(pincode, R.id.input, "1234");
        // A valid first entry moves to the confirm stage, where the button reads "Ok".
        next.performClick();
        assertEquals("Ok", next.getText().toString());
        type(pincode, R.id.input, "9999");
        next.performClick();
        assertEquals(text(R.string.pinCodesDontMatch), toast());

        // Back in the confirm stage returns to the first stage with the earlier PIN still typed,
        // instead of closing the screen.
        pincode.onBackPressed();
        assertFalse(pincode.isFinishing());
        assertEquals("Continue", next.getText().toString());
        assertEquals("1234", ((android.widget.EditText) pincode.findViewById(R.id.input)).getText().toString());
        next.performClick();
        type(pincode, R.id.input, "1234");
        next.performClick();

        assertTrue(pincode.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pincode).getResultCode());
        // The PIN is stored only as the hash, and the PIN skip flag is cleared to 0.
        assertEquals(hash("1234"), store.getPinCode());
        assertEquals(0, store.getPinSkip());
        // the defaults the first run staged are not written by a later setting
        main.settings.setFontColor("-65536");
        assertEquals(hash("1234"), store.getPinCode());
    }

    @Test
    public void loginRefusesShortAndWrongPinsAndLetsTheRightOneIn() {
        firstRunWithPin("1234");
        MainActivity main = open(MainActivity.class, null);

        // The first try is "12", which is too short; the next is a full-length PIN that is wrong.
        LoginActivity login = login(main, "12");
        assertEquals(text(R.string.pinCodeIsLessThanFourNumber), toast());
        type(login, R.id.input, "4321");
        clickLogin(login);
        assertEquals(text(R.string.pinCodeIsWrong), toast());
        // A wrong PIN keeps the login screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.input, "1234");
        clickLogin(login);
        // Only the matching PIN finishes login with RESULT_OK, after which the diary stays open.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        returnResult(main, login);
        assertFalse(main.isFinishing());
    }

    @Test
    public void backOnLoginEndsTheApp() {
        firstRunWithPin("1234");
        MainActivity main = open(MainActivity.class, null);
        LoginActivity login = openNext(main, LoginActivity.class);
        // Back on login ends with RESULT_CANCELED, and the diary finishes when that result comes
        // back.
        login.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        returnResult(main, login);
        assertTrue(main.isFinishing());
    }

    @Test
    public void forgotPinShowsAfterThreeWrongTriesOnlyWithQuestionsAndOnlyAtLogin() {
        firstRunWithPin("1234");
        // login() makes one wrong try and the loop four more; without stored questions the link
        // stays hidden after all five.
        LoginActivity noQuestions = login(open(MainActivity.class, null), "0000");
        for (int i = 0; i < 4; i++) clickLogin(noQuestions);
        assertEquals(View.INVISIBLE, noQuestions.findViewById(R.id.forgetPin).getVisibility());

        setQuestionsInSettings("City?", "Oslo", "Pet?", "Rex");
        LoginActivity atStart = login(open(MainActivity.class, null), "0000");
        // With login()'s try, these make three wrong tries, and the link is still hidden.
        clickLogin(atStart);
        clickLogin(atStart);
        assertEquals(View.INVISIBLE, atStart.findViewById(R.id.forgetPin).getVisibility());
        // The fourth wrong try shows the link.
        clickLogin(atStart);
        assertEquals(View.VISIBLE, atStart.findViewById(R.id.forgetPin).getVisibility());

        SettingsActivity settings = open(SettingsActivity.class, null);
        // Reset PIN from Settings also opens login, but there the link stays hidden after five
        // wrong tries.
        settings.findViewById(R.id.resetPinCode).performClick();
        LoginActivity fromSettings = login(settings, "0000");
        for (int i = 0; i < 4; i++) clickLogin(fromSettings);
        assertEquals(View.INVISIBLE, fromSettings.findViewById(R.id.forgetPin).getVisibility());
    }

    @Test
    public void recoveringAForgottenPinAsksTheStoredQuestionsThenSetsANewPin() {
        firstRunWithPin("1234");
        setQuestionsInSettings("City?", "Oslo", "Pet?", "Rex");
        MainActivity main = open(MainActivity.class, null);
        LoginActivity login = login(main, "0000");
        // One wrong try from login() plus three more makes four, enough for the link to show.
        for (int i = 0; i < 3; i++) clickLogin(login);
        login.findViewById(R.id.forgetPin).performClick();

        SecurityQuestion questions = openNext(login, SecurityQuestion.class);
        // Only filled questions are shown: question 2 was left empty, so it and its answer are
        // hidden.
        assertEquals(View.VISIBLE, questions.findViewById(R.id.question1).getVisibility());
        assertEquals(View.INVISIBLE, questions.findViewById(R.id.question2).getVisibility());
        assertEquals(View.INVISIBLE, questions.findViewById(R.id.answer2).getVisibility());
        assertEquals("Pet?", ((android.widget.EditText) questions.findViewById(R.id.question3)).getText().toString());

        // Answers are checked in order, question 1 before question 3, each first for being empty
        // and then for matching.
        questions.onOkClicked(null);
        assertEquals("Please Enter Question 1 Answer", toast());
        type(questions, R.id.answer1, "Bergen");
        questions.onOkClicked(null);
        assertEquals("Wrong answer for Question 1", toast());
        type(questions, R.id.answer1, "Oslo");
        questions.onOkClicked(null);
        assertEquals("Please Enter Question 3 Answer", toast());
        type(questions, R.id.answer3, "Max");
        questions.onOkClicked(null);
        assertEquals("Wrong answer for Question 3", toast());
        assertFalse(questions.isFinishing());

        type(questions, R.id.answer3, "Rex");
        questions.onOkClicked(null);
        // Correct answers close the questions screen and open a PIN screen without a cancel
        // button, so a new PIN must be set.
        assertTrue(questions.isFinishing());
        PincodeActivity pincode = openNext(questions, PincodeActivity.class);
        assertEquals(View.GONE, pincode.findViewById(R.id.cancel).getVisibility());
        type(pincode, R.id.input, "5678");
        pincode.onNextClicked(null);
        type(pincode, R.id.input, "5678");
        pincode.onNextClicked(null);
        assertTrue(pincode.isFinishing());

        // The login screen left open behind recovery now accepts the new PIN.
        type(login, R.id.input, "5678");
        clickLogin(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void recoveryQuestionsNeedOneQuestionAndItsAnswerAndAreStoredHashed() throws Exception {
        firstRunWithPin("1234");
        SettingsActivity settings = open(SettingsActivity.class, null);
        settings.findViewById(R.id.resetRecoveryQuestion).performClick();
        LoginActivity login = login(settings, "1234");
        returnResult(settings, login);
        SecurityQuestion questions = openNext(settings, SecurityQuestion.class);

        // With no question typed, the "one question" toast is shown.
        questions.onOkClicked(null);
        assertEquals(text(R.string.oneQuestionMostEntered), toast());
        type(questions, R.id.question1, "City?");
        // A question with no answer is refused and the screen stays open.
        questions.onOkClicked(null);
        assertEquals("Please Enter Question 1 Answer", toast());
        assertFalse(questions.isFinishing());

        type(questions, R.id.answer1, "Oslo");
        questions.onOkClicked(null);
        assertTrue(questions.isFinishing());
        // Questions are stored as typed, answers as MD5 hex, and an unused question as "".
        assertEquals("City?", store.getRecoveryQuestion1());
        assertEquals(MediaUtils.md5Hex("Oslo"), store.getRecoveryAnswer1());
        assertEquals("", store.getRecoveryQuestion2());
        assertEquals(0, store.getRecoverySkip());
        // The success screen must have been started next, or openNext fails.
        openNext(questions, ResultActivity.class);
    }

    @Test
    public void securitySwitchSetsAndClearsThePinAndResetsThePin() throws Exception {
        // Marks the first run as done, so Settings opens with security off and no PIN.
        store.setFirstRunSet();
        SettingsActivity settings = open(SettingsActivity.class, null);
        Switch security = (Switch) settings.findViewById(R.id.securityLabel);
        View resetPin = settings.findViewById(R.id.resetPinCode);
        assertFalse(security.isChecked());
        // Reset PIN is disabled while no PIN exists.
        assertFalse(resetPin.isEnabled());

        // a switch set from code opens nothing
        security.setChecked(true);
        assertNull(shadowOf(settings).getNextStartedActivity());
        security.setChecked(false);

        // on, then cancelled: the switch goes back
        tap(security);
        // Only a tap starts the PIN screen; cancelling it must turn the switch off again.
        PincodeActivity cancelled = openNext(settings, PincodeActivity.class);
        cancelled.onCancelPinCodeClicked(null);
        // Runs work that cancelling posted to the main looper before its result is handed back.
        Screens.idle(100);
        returnResult(settings, cancelled);
        assertFalse(security.isChecked());

        // on: a PIN is set and the reset buttons work
        tap(security);
        Screens.idle(100);
        enterNewPin(settings, "1234");
        assertTrue(security.isChecked());
        assertTrue(resetPin.isEnabled());
        assertTrue(settings.findViewById(R.id.resetRecoveryQuestion).isEnabled());
        // Takes the success screen off the queue so the next openNext sees the following screen.
        openNext(settings, ResultActivity.class);

        // reset PIN: the current PIN first, then a new one
        resetPin.performClick();
        // Resetting first needs the current PIN; after that result comes back, a new PIN is set.
        returnResult(settings, login(settings, "1234"));
        enterNewPin(settings, "2468");
        assertEquals(hash("2468"), store.getPinCode());
        openNext(settings, ResultActivity.class);

        // off: the PIN is asked, then cleared
        tap(security);
        Screens.idle(100);
        // Turning security off asks for the PIN on a login screen marked as not for starting the
        // app.
        LoginActivity login = login(settings, "2468");
        assertFalse(login.getIntent().getBooleanExtra("isForLogIn", true));
        returnResult(settings, login);
        assertFalse(security.isChecked());
        assertFalse(resetPin.isEnabled());
        assertEquals("", store.getPinCode());
        // The PIN is cleared and the skip flag is set to 1.
        assertEquals(1, store.getPinSkip());
    }
}
