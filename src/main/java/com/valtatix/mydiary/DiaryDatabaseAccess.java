/*
 * Reads and writes diary events and their attached items in the SQLite database that DiaryDbHelper
 * opens. openDatabase must run before any other method, since every query uses the database field
 * it sets. Events hold a date string and text; items hold a type and a storage address and point
 * back to an event by its id. getAllEvents joins the two, turning each event into a display row
 * with its media path and a day-divider flag.
 */
package com.valtatix.mydiary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DiaryDatabaseAccess {
    private SQLiteDatabase database;
    private DiaryDbHelper dbHelper;

    public DiaryDatabaseAccess(Context context) {
        dbHelper = new DiaryDbHelper(context);
    }

    public void openDatabase() {
        // Opens the database or creates it, and SQLiteOpenHelper runs onCreate or onUpgrade first
        // when that is needed.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void updateEventText(String eventText, int entryId) {
        ContentValues values = new ContentValues();
        values.put(DiaryDbHelper.EVENT_COL_TEXT, eventText);
        // Only the event whose id equals entryId gets the new text; if no row has that id, nothing
        // changes.
        database.update(DiaryDbHelper.EVENT_TABLE, values, (DiaryDbHelper.EVENT_COL_ID + "=" + entryId), null);
    }

    public void insertItem(int itemType, String storageAddress, int associatedEventId) {
        ContentValues values = new ContentValues();
        values.put(DiaryDbHelper.ITEM_COL_TYPE, itemType);
        values.put(DiaryDbHelper.ITEM_COL_STORAGE_ADDRESS, storageAddress);
        values.put(DiaryDbHelper.ITEM_COL_ASSOCIATED_EVENT_ID, associatedEventId);
        // ITEM_COL_TYPE is passed as the null-column hack, which SQLite uses only when values is
        // empty; the new row id is discarded.
        database.insert(DiaryDbHelper.ITEM_TABLE,DiaryDbHelper.ITEM_COL_TYPE ,values);
        Log.w("Item event added", storageAddress);
    }

    // returns the id of event added
    public long insertEvent(String date, String eventText) {
        ContentValues values = new ContentValues();
        values.put(DiaryDbHelper.EVENT_COL_DATE, date);
        values.put(DiaryDbHelper.EVENT_COL_TEXT, eventText);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return database.insert(DiaryDbHelper.EVENT_TABLE,DiaryDbHelper.EVENT_COL_DATE,values);
    }

    public void deleteItems(int eventId) {
        // Removes every item linked to the event and leaves the event row itself in place.
        database.execSQL("DELETE FROM " + DiaryDbHelper.ITEM_TABLE + " WHERE " + DiaryDbHelper.ITEM_COL_ASSOCIATED_EVENT_ID + "=" + eventId);
    }

    public String getEventValue(long id, int col) {
        Cursor cursor = database.query(DiaryDbHelper.EVENT_TABLE, null, null, null,null, null, null);
        // id is used as a zero-based cursor position over all event rows in table order, and col
        // as a column index.
        cursor.moveToPosition((int) id);
        String value = cursor.getString(col);
        cursor.close();
        return value;
    }

    public ArrayList getAllEvents() {
        ArrayList result = new ArrayList();

        // all events, newest first
        Cursor cursor = database.rawQuery("SELECT " + DiaryDbHelper.EVENT_COL_TEXT + "," + DiaryDbHelper.EVENT_COL_DATE + "," + DiaryDbHelper.EVENT_COL_ID + " FROM  " + DiaryDbHelper.EVENT_TABLE +" ORDER BY "+ DiaryDbHelper.EVENT_COL_ID + " DESC", null);
        String lastDay = "";
        if (cursor.moveToFirst()) {
            do {
                ArrayList eventRow = new ArrayList<>();
                int id = cursor.getInt(2);

                //get all linked items
                ArrayList itemAddresses = getItemAddresses(id);

                eventRow.add(0, cursor.getString(0));
                // The stored date must split on whitespace into at least four parts: part 0 is the
                // day key, part 2 the time and part 3 the weekday, while part 1 is not used.
                String[] dateParts = cursor.getString(1).split("\\s+");

                //add the date
                eventRow.add(1, cursor.getString(1));

               // add the id
                eventRow.add(2,cursor.getString(2));

                // get and add the correct media path
                eventRow.add(3, MediaUtils.findMediaPath(itemAddresses));

                //get and add part of the date
                eventRow.add(4, dateParts[0]);

                //get and add time
                eventRow.add(5, dateParts[2]);

                 //check if date dividers need to be displayed
                if (!lastDay.equals(dateParts[0])) {
                    // Rows come newest first, so only the first row seen for each day key gets
                    // SHOW; for example, day keys A, A, B give SHOW, NOT_SHOW, SHOW.
                    eventRow.add(6, "SHOW");
                    lastDay = dateParts[0];
                }
                else
                {
                    eventRow.add(6, "NOT_SHOW");
                }

                //add weekday
                eventRow.add(7, dateParts[3]);

                result.add(eventRow);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public ArrayList getItemAddresses(int id) {
        ArrayList result = new ArrayList();
        // Collects the storage address of each item whose AssociatedEventId equals id, or returns
        // an empty list when there are none.
        Cursor cursor = database.rawQuery("SELECT " + DiaryDbHelper.ITEM_COL_STORAGE_ADDRESS + " FROM  " + DiaryDbHelper.ITEM_TABLE + " WHERE "+ DiaryDbHelper.ITEM_COL_ASSOCIATED_EVENT_ID + "=" + Integer.toString(id),null);
        if(cursor.moveToFirst()) {
            do {
                result.add(cursor.getString(0));
                Log.w("Query 2",cursor.getString(0)+ " ID:" + Integer.toString(id));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public long getLatestEventId()
    {
        Cursor cursor = database.rawQuery("SELECT " + DiaryDbHelper.EVENT_COL_ID + " FROM " + DiaryDbHelper.EVENT_TABLE +" ORDER BY "+ DiaryDbHelper.EVENT_COL_ID + " DESC LIMIT 1", null);
        long id = 0;
        // Gives 0 when the event table is empty; otherwise it gives the largest id, which under
        // AUTOINCREMENT is the newest insert.
        if(cursor!=null && cursor.moveToFirst())
            id = cursor.getLong(0);
        cursor.close();
        return id;
    }
}
