/*
 * Keeps the PIN, the skip flags, the recovery questions and answers, the font colour and the
 * first-run flag in the default SharedPreferences. Each setter writes one key through the shared
 * editor and calls apply. Each getter rereads its key from preferences and caches it in a field,
 * so a read right after apply already sees the new value. loadPreferences fills the fields in one
 * pass, using fixed defaults. Key names and defaults are repeated across methods, so renaming one
 * means changing every use.
 */
package com.valtatix.mydiary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PinPreferences {

    Context context;
    /**
     * One editor serves every setter, and each put is followed by apply, so no edit is left
     * pending between calls.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    String fontColor;
    String pinCode;
    /**
     * pinSet is filled only by loadPreferences, and no method here writes the PinSet key.
     */
    int pinSet;
    /**
     * These two cache the getter results. They are separate from pinSkip and recoveryQuestionSkip,
     * which only loadPreferences fills.
     */
    int pinSkipValue;
    int recoverySkipValue;
    /**
     * Refreshed by loadPreferences and reloadFirstRunSet. setFirstRunSet writes the key but leaves
     * this field unchanged.
     */
    int firstRunSet;
    String backgroundColor;
    String recoveryQuestion1;
    String recoveryQuestion2;
    String recoveryQuestion3;
    String recoveryAnswer1;
    String recoveryAnswer2;
    String recoveryAnswer3;
    int pinSkip;
    int recoveryQuestionSkip;

    public PinPreferences(Context context) {

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        this.context = context;
    }

    /**
     * Stages defaults on an editor of its own without committing them, so later setters do not
     * write them. The fields are then read from stored values, falling back to the same defaults.
     */
    public void loadPreferences() {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("PinSet", 0);
        editor.putString("PinCode", "");
        editor.putInt("PinSkip", 1);
        editor.putString("RecoveryQuestion1", "");
        editor.putString("RecoveryQuestion2", "");
        editor.putString("RecoveryQuestion3", "");
        editor.putInt("RecoveryQuestionSkip", 1);
        editor.putString("FontColor", "0");
        editor.putInt("FirstRunSet", 0);
        editor.putString("RecoveryQuestionAnswer1", "");
        editor.putString("RecoveryQuestionAnswer2", "");
        editor.putString("RecoveryQuestionAnswer3", "");
        editor.putString("BackgroundColor", "");

        // The skip flags default to 1, PinSet and FirstRunSet to 0, and FontColor to "0", matching
        // the fallbacks the getters use.
        pinSet = preferences.getInt("PinSet", 0);
        pinCode = preferences.getString("PinCode", "");
        pinSkip = preferences.getInt("PinSkip", 1);
        recoveryQuestion1 = preferences.getString("RecoveryQuestion1", "");
        recoveryQuestion2 = preferences.getString("RecoveryQuestion2", "");
        recoveryQuestion3 = preferences.getString("RecoveryQuestion3", "");
        recoveryQuestionSkip = preferences.getInt("RecoveryQuestionSkip", 1);
        fontColor = preferences.getString("FontColor", "0");
        firstRunSet = preferences.getInt("FirstRunSet", 0);
        recoveryAnswer1 = preferences.getString("RecoveryQuestionAnswer1", "");
        recoveryAnswer2 = preferences.getString("RecoveryQuestionAnswer2", "");
        recoveryAnswer3 = preferences.getString("RecoveryQuestionAnswer3", "");
        backgroundColor = preferences.getString("BackgroundColor", "");
    }

    /**
     * apply writes to disk in the background, but the in-memory value changes at once, so
     * getPinCode returns the new PIN right away.
     */
    public void setPinCode(String pinCode) {

        editor.putString("PinCode", pinCode);
        editor.apply();
    }

    public String getPinCode() {
        pinCode = preferences.getString("PinCode", "");
        return pinCode;
    }

    /**
     * Returns 1 when nothing was stored, so skipping stays on until disablePinSkip writes 0.
     */
    public int getPinSkip() {
        pinSkipValue = preferences.getInt("PinSkip", 1);
        return pinSkipValue;
    }

    public void disablePinSkip() {

        editor.putInt("PinSkip", 0);
        editor.apply();
    }

    public void enablePinSkip() {

        editor.putInt("PinSkip", 1);
        editor.apply();
    }

    public void setRecoveryQuestion1(String question) {

        editor.putString("RecoveryQuestion1", question);
        editor.apply();
    }

    public void setRecoveryQuestion2(String question) {

        editor.putString("RecoveryQuestion2", question);
        editor.apply();
    }

    public void setRecoveryQuestion3(String question) {

        editor.putString("RecoveryQuestion3", question);
        editor.apply();
    }

    public String getRecoveryQuestion1() {
        recoveryQuestion1 = preferences.getString("RecoveryQuestion1", "");
        return recoveryQuestion1;
    }

    public String getRecoveryQuestion2() {
        recoveryQuestion2 = preferences.getString("RecoveryQuestion2", "");
        return recoveryQuestion2;
    }

    public String getRecoveryQuestion3() {
        recoveryQuestion3 = preferences.getString("RecoveryQuestion3", "");
        return recoveryQuestion3;
    }

    public void disableRecoverySkip() {

        editor.putInt("RecoveryQuestionSkip", 0);
        editor.apply();
    }

    /**
     * Returns 1 until disableRecoverySkip writes 0. No method here writes 1 back to this key.
     */
    public int getRecoverySkip() {
        recoverySkipValue = preferences.getInt("RecoveryQuestionSkip", 1);
        return recoverySkipValue;
    }

    public String getFontColor() {
        // Falls back to "0", as loadPreferences does.
        fontColor = preferences.getString("FontColor", "0");
        // Logs the colour at debug level on every read.
        Log.d("this is windows", fontColor);
        return fontColor;
    }

    /**
     * The stored keys are named RecoveryQuestionAnswer1 to 3, and the setters and getters must
     * keep these names.
     */
    public void setRecoveryAnswer1(String answer) {
        editor.putString("RecoveryQuestionAnswer1", answer);
        editor.apply();
    }

    public void setRecoveryAnswer2(String answer) {
        editor.putString("RecoveryQuestionAnswer2", answer);
        editor.apply();
    }

    public void setRecoveryAnswer3(String answer) {
        editor.putString("RecoveryQuestionAnswer3", answer);
        editor.apply();
    }

    public String getRecoveryAnswer1() {
        recoveryAnswer1 = preferences.getString("RecoveryQuestionAnswer1", "");
        return recoveryAnswer1;
    }

    public String getRecoveryAnswer2() {
        recoveryAnswer2 = preferences.getString("RecoveryQuestionAnswer2", "");
        return recoveryAnswer2;
    }

    public String getRecoveryAnswer3() {
        recoveryAnswer3 = preferences.getString("RecoveryQuestionAnswer3", "");
        return recoveryAnswer3;
    }

    /**
     * Stores 1 only. Call reloadFirstRunSet afterwards to bring the field up to date.
     */
    public void setFirstRunSet() {
        editor.putInt("FirstRunSet", 1);
        editor.apply();
    }

    /**
     * Rereads the flag into the field without returning it.
     */
    public void reloadFirstRunSet() {
        firstRunSet = preferences.getInt("FirstRunSet", 0);
    }

    /**
     * Any string is stored as given, and no format is checked here.
     */
    public void setFontColor(String value) {
        editor.putString("FontColor", value);
        editor.apply();
    }
}
