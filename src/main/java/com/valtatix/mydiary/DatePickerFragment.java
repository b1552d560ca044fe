/*
 * Opens a date picker on today's date. Once the user picks a date, it builds a zero-padded
 * year-month-day string and asks MainActivity to scroll to it. setContext must be given the
 * MainActivity before a date is picked, because onDateSet casts that context.
 */
package com.valtatix.mydiary;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment  extends DialogFragment implements DatePickerDialog.OnDateSetListener{
    Context context;
    int year,month,day;
    Calendar calendar;

    public String getDateString()
    {
        // A one-digit month or day gets a leading zero, so a month of 3 becomes "03" and 11 stays
        // "11".
        String monthString = month < 10 ? "0" + Integer.toString(month) : Integer.toString(month);
        String dayString = day < 10 ? "0" + Integer.toString(day) : Integer.toString(day);

        String publishDate = "";
        publishDate += Integer.toString(year) + "-";
        publishDate += monthString + "-";
        publishDate += dayString;
        return publishDate;
    }

    public void setContext(Context context)
    {
        this.context=context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months count from zero; this value only seeds the dialog, and onDateSet stores
        // the month counted from one.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.year = year;
        this.month = month + 1;
        this.day = day;
        ((MainActivity)context).scrollToDate(getDateString());
    }
}
