/*
 * Defines the diary's SQLite schema, an event table and an item table, and creates it when the
 * database is first opened. Items point to events only through the integer in AssociatedEventId;
 * no foreign key is declared, so deleting an event does not by itself delete its items.
 */
package com.valtatix.mydiary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiaryDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "dbmydiary";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade when an existing database is
     * opened.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String EVENT_TABLE = "diaryEvents";
    public static final String EVENT_COL_ID = "id";
    public static final String EVENT_COL_DATE = "date";
    public static final String EVENT_COL_TEXT = "text";
    public static final String ITEM_TABLE = "eventItems";
    public static final String ITEM_COL_ID = "id";
    public static final String ITEM_COL_TYPE = "itemType";
    public static final String ITEM_COL_STORAGE_ADDRESS = "storageAddress";
    public static final String ITEM_COL_ASSOCIATED_EVENT_ID = "AssociatedEventId";

    public DiaryDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + EVENT_TABLE + "(" + EVENT_COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + EVENT_COL_DATE + " TEXT," + EVENT_COL_TEXT + " TEXT);");
        db.execSQL("CREATE TABLE " + ITEM_TABLE + "(" + ITEM_COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ITEM_COL_TYPE + " INTEGER ," + ITEM_COL_STORAGE_ADDRESS + " TEXT," + ITEM_COL_ASSOCIATED_EVENT_ID + " INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables before creating them again, so every stored event and item is lost on
        // any version change.
        db.execSQL("DROP TABLE  IF EXISTS " + EVENT_TABLE);
        db.execSQL("DROP TABLE  IF EXISTS " + ITEM_TABLE);
        onCreate(db);
    }

}
