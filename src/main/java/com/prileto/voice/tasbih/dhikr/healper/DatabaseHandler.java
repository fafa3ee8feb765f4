/*
 * Stores tasbih counting sessions as rows of one SQLite table, most of whose columns are text, and
 * hands out one process-wide instance through getInstance. setHistory inserts a session and
 * returns its new id as a string. updateHistory and updateHistory1 rewrite the row with that id.
 * getTasbihHistory and getDhikrDetails read rows back into DhikrHistoryModel lists in reverse
 * cursor order, and deleteDhikr and resetTables remove rows. Most methods open the database, do
 * one operation and close it before returning.
 */
package com.prileto.voice.tasbih.dhikr.healper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.prileto.voice.tasbih.dhikr.model.DhikrHistoryModel;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tasbih_db";
    private static DatabaseHandler sInstance;
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Table Names
    private static final String TABLE_TASBIH_HISTORY = "TABLE_TASBIH_HISTORY";
    /**
     * Column names shared by the CREATE statement, the ContentValues writes and the cursor reads.
     * Changing one changes the schema, which needs DATABASE_VERSION raised so that onUpgrade drops
     * and rebuilds the table.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_TASBIH_TYPE = "tasbihType";
    public static final String KEY_DHIKR_TYPE = "dhikrType";
    public static final String KEY_DHIKR_TEXT = "dhikrText";
    public static final String KEY_GOAL = "goal";
    public static final String KEY_COMPLETED = "completed";
    public static final String KEY_STARTED_TIME = "started_time";
    public static final String KEY_STARTED_DATE = "started_date";
    public static final String KEY_STARTED_TIME_DATE = "started_time_date";
    public static final String KEY_UPDATED_TIME = "updated_time";
    public static final String KEY_UPDATED_DATE = "updated_date";
    public static final String KEY_UPDATED_TIME_DATE = "updated_time_date";
    public static final String KEY_IS_GOAL_COMPLETED = "isGoalCompleted";
    /**
     * Synchronized so two threads racing on first use cannot build two helpers. The application
     * context is kept so the singleton does not hold an Activity.
     */
    public static synchronized DatabaseHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHandler(context.getApplicationContext());
        }
        return sInstance;
    }

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * id is INTEGER PRIMARY KEY, which makes it SQLite's rowid, so inserts leave it out and SQLite
     * assigns it. onUpgrade, run only when DATABASE_VERSION exceeds the stored version, drops this
     * table and calls back here, discarding all history.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // creating required tables

        String CREATE_HISTORY_TABLE = "CREATE TABLE " + TABLE_TASBIH_HISTORY + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_NAME + " TEXT,"
                + KEY_TASBIH_TYPE + " TEXT,"
                + KEY_IS_GOAL_COMPLETED + " TEXT,"
                + KEY_DHIKR_TYPE + " TEXT ,"
                + KEY_DHIKR_TEXT + " TEXT ,"
                + KEY_GOAL + " TEXT,"
                + KEY_COMPLETED + " TEXT,"
                + KEY_STARTED_TIME + " TEXT,"
                + KEY_STARTED_DATE + " TEXT,"
                + KEY_STARTED_TIME_DATE + " TEXT,"
                + KEY_UPDATED_TIME + " TEXT,"
                + KEY_UPDATED_DATE + " TEXT,"
                + KEY_UPDATED_TIME_DATE + " TEXT"
                + ")";
        db.execSQL(CREATE_HISTORY_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TASBIH_HISTORY);
        // Create tables again
        onCreate(db);
    }

    /**
     * All values are stored as given, even numeric-looking ones like goal. A null argument becomes
     * SQL NULL in that column.
     */
    public synchronized String setHistory(String name, String tasbihType, String isGoalCompleted, String dhikrType,
                                          String dhikrText, String goal, String
                                                  completed, String
                                                  started_time, String
                                                  started_date, String
                                                  started_time_date,
                                          String updated_time, String
                                                  updated_date, String
                                                  updated_time_date) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_TASBIH_TYPE, tasbihType);
        values.put(KEY_IS_GOAL_COMPLETED, isGoalCompleted);
        values.put(KEY_DHIKR_TYPE, dhikrType);
        values.put(KEY_DHIKR_TEXT, dhikrText);
        Log.d("sddsafs", "goal:" + goal);
        values.put(KEY_GOAL, goal);
        values.put(KEY_COMPLETED, completed);
        values.put(KEY_STARTED_TIME, started_time);
        values.put(KEY_STARTED_DATE, started_date);
        values.put(KEY_STARTED_TIME_DATE, started_time_date);
        values.put(KEY_UPDATED_TIME, updated_time);
        values.put(KEY_UPDATED_DATE, updated_date);
        values.put(KEY_UPDATED_TIME_DATE, updated_time_date);

        // Inserting Row
        long newrowinserted = db.insert(TABLE_TASBIH_HISTORY, null, values);
        Log.d("sdsaa", "saved:" + values.toString());
        Log.d("sdsaa", "saved:" + newrowinserted);
        // The id must be read on this same connection and before close(), because
        // last_insert_rowid is per connection. If insert fails it returns -1, but this value then
        // reflects the previous successful insert on the connection, or 0.
        int lastInsertionId = getLastAddedRowId(db);
        Log.d("ujnnaad", "lastInsertionId:" + lastInsertionId);

        db.close();
        // Converted to text so callers can pass it straight back as the id string, for example "7"
        // for the seventh inserted row.
        return lastInsertionId + "";
    }

    /**
     * Returns 0 when the query yields no row. The rowid is read with getInt, so it is narrowed
     * from long to int.
     */
    public int getLastAddedRowId(SQLiteDatabase db) {
        int lastAddedRowId = 0;

        final String MY_QUERY = "select last_insert_rowid()";
        Cursor cur = db.rawQuery(MY_QUERY, null);
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    lastAddedRowId = cur.getInt(0);
                }
            } finally {
                cur.close();
            }
        }

        return lastAddedRowId;

    }

    public ArrayList<DhikrHistoryModel> getTasbihHistory() {

        ArrayList<DhikrHistoryModel> tasbihHistories = new ArrayList<>();
        // Names the table literally, so this text must stay equal to TABLE_TASBIH_HISTORY.
        String selectQuery = "SELECT  * FROM TABLE_TASBIH_HISTORY";
        SQLiteDatabase db = this.getDatabaseReadable();
        Cursor c = db.rawQuery(selectQuery, null);
        DhikrHistoryModel model;
        // An empty table fails moveToFirst, so the method returns an empty list.
        if (c.moveToFirst()) {
            if (c.getCount() > 0) {
                // The cursor is walked from its last row back to the first. A scan that yields ids
                // 1, 2, 3 gives a list ordered 3, 2, 1.
                c.moveToLast();
                do {
                    Log.d("sdsaa", "getting:" + c.toString());
                    // All columns exist in the schema, so getColumnIndex never returns -1 here.
                    // The numeric id is read back as text.
                    String id = c.getString(c.getColumnIndex(KEY_ID));
                    String name = c.getString(c.getColumnIndex(KEY_NAME));
                    String tasbihType = c.getString(c.getColumnIndex(KEY_TASBIH_TYPE));
                    String isGoalCompleted = c.getString(c.getColumnIndex(KEY_IS_GOAL_COMPLETED));
                    String dhikrType = c.getString(c.getColumnIndex(KEY_DHIKR_TYPE));
                    String dhikrText = c.getString(c.getColumnIndex(KEY_DHIKR_TEXT));
                    String goal = c.getString(c.getColumnIndex(KEY_GOAL));
                    String completed = c.getString(c.getColumnIndex(KEY_COMPLETED));
                    String startedTime = c.getString(c.getColumnIndex(KEY_STARTED_TIME));
                    String startedDate = c.getString(c.getColumnIndex(KEY_STARTED_DATE));
                    String startedDateTime = c.getString(c.getColumnIndex(KEY_STARTED_TIME_DATE));
                    String updatedTime = c.getString(c.getColumnIndex(KEY_UPDATED_TIME));
                    String updatedDate = c.getString(c.getColumnIndex(KEY_UPDATED_DATE));
                    String updatedDateTime = c.getString(c.getColumnIndex(KEY_UPDATED_TIME_DATE));

                    model = new DhikrHistoryModel(id, name, tasbihType, isGoalCompleted, dhikrType, dhikrText, goal, completed,
                            startedTime, startedDate, startedDateTime, updatedTime, updatedDate, updatedDateTime);
                    tasbihHistories.add(model);
                } while (c.moveToPrevious());
            }
        }
        c.close();
        db.close();
        return tasbihHistories;
    }

    /**
     * A null id, the literal text "null" or an empty string is looked up as id 0 rather than
     * passed as a null bind argument. SQLite assigns rowids from 1, so that case normally yields
     * an empty list.
     */
    public ArrayList<DhikrHistoryModel> getDhikrDetails(String dhikrId) {
        if (dhikrId == null || dhikrId.equalsIgnoreCase("null") || dhikrId.equalsIgnoreCase("")) {
            dhikrId = "0";
        }
        ArrayList<DhikrHistoryModel> tasbihHistories = new ArrayList<>();
        String selectQuery = "SELECT  * FROM TABLE_TASBIH_HISTORY where " + KEY_ID + " = ?";
        SQLiteDatabase db = this.getDatabaseReadable();
        // The id is bound as text. The column's INTEGER affinity converts it for the comparison,
        // so "5" matches row 5.
        Cursor c = db.rawQuery(selectQuery, new String[]{dhikrId});
        DhikrHistoryModel model;
        // Since id is the primary key, the list holds zero or one element.
        if (c.moveToFirst()) {
            if (c.getCount() > 0) {
                c.moveToLast();
                do {
                    Log.d("sdsaa", "getting:" + c.toString());
                    String id = c.getString(c.getColumnIndex(KEY_ID));
                    String name = c.getString(c.getColumnIndex(KEY_NAME));
                    String tasbihType = c.getString(c.getColumnIndex(KEY_TASBIH_TYPE));
                    String isGoalCompleted = c.getString(c.getColumnIndex(KEY_IS_GOAL_COMPLETED));
                    String dhikrType = c.getString(c.getColumnIndex(KEY_DHIKR_TYPE));
                    String dhikrText = c.getString(c.getColumnIndex(KEY_DHIKR_TEXT));
                    String goal = c.getString(c.getColumnIndex(KEY_GOAL));
                    String completed = c.getString(c.getColumnIndex(KEY_COMPLETED));
                    String startedTime = c.getString(c.getColumnIndex(KEY_STARTED_TIME));
                    String startedDate = c.getString(c.getColumnIndex(KEY_STARTED_DATE));
                    String startedDateTime = c.getString(c.getColumnIndex(KEY_STARTED_TIME_DATE));
                    String updatedTime = c.getString(c.getColumnIndex(KEY_UPDATED_TIME));
                    String updatedDate = c.getString(c.getColumnIndex(KEY_UPDATED_DATE));
                    String updatedDateTime = c.getString(c.getColumnIndex(KEY_UPDATED_TIME_DATE));

                    model = new DhikrHistoryModel(id, name, tasbihType, isGoalCompleted, dhikrType, dhikrText, goal, completed,
                            startedTime, startedDate, startedDateTime, updatedTime, updatedDate, updatedDateTime);
                    tasbihHistories.add(model);
                } while (c.moveToPrevious());
            }
        }
        c.close();
        db.close();
        return tasbihHistories;
    }

    /**
     * Loads every row just to count them through the cursor. An empty table gives 0.
     */
    public synchronized int getRowCount() {
        SQLiteDatabase db = this.getDatabaseReadable();
        String selectQuery = "SELECT  * FROM TABLE_TASBIH_HISTORY";
        Cursor c = db.rawQuery(selectQuery, null);
        int noOfRows = c.getCount();
        db.close();
        c.close();

        return noOfRows;

    }

    /**
     * Joins the name column of every row, in table order, read through one cursor that is closed
     * afterwards.
     */
    public synchronized String returnRows() {
        // Names are appended with no separator: rows named "A" and "B" give "AB", and a NULL name
        // adds the text "null".
        String names = "";
        SQLiteDatabase db = this.getDatabaseReadable();
        String selectQuery = "SELECT * FROM TABLE_TASBIH_HISTORY";
        Cursor c = db.rawQuery(selectQuery, null);
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            names = names + c.getString(c.getColumnIndex(KEY_NAME));
        }
        c.close();

        return names;

    }

    /**
     * Deletes every row but keeps the table. Without AUTOINCREMENT, SQLite picks the next id as
     * the highest existing id plus one, so once the table is empty, ids start again from 1.
     */
    public synchronized void resetTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_TASBIH_HISTORY, null, null);
        db.close();
    }

    /**
     * getReadableDatabase normally returns the same writable database, opening or creating it on
     * first use.
     */
    private SQLiteDatabase getDatabaseReadable() {
        return this.getReadableDatabase();
    }

    /**
     * Writes every column except id and the three started_* columns, so a row keeps the start time
     * given to setHistory.
     */
    public void updateHistory(String id, String name, String tasbihType, String isGoalCompleted, String dhikrType, String dhikrText, String goal, String completed,
                              String startedTime, String startedDate, String startedDateTime, String updatedTime, String updatedDate, String updatedDateTime) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);

        values.put(KEY_TASBIH_TYPE, tasbihType);
        values.put(KEY_IS_GOAL_COMPLETED, isGoalCompleted);
        values.put(KEY_DHIKR_TYPE, dhikrType);
        values.put(KEY_DHIKR_TEXT, dhikrText);
        values.put(KEY_COMPLETED, completed);
        values.put(KEY_UPDATED_TIME, updatedTime);
        values.put(KEY_UPDATED_DATE, updatedDate);
        values.put(KEY_UPDATED_TIME_DATE, updatedDateTime);

        values.put(KEY_GOAL,goal);
        // updating row
        int updatedRows = db.update(TABLE_TASBIH_HISTORY, values, KEY_ID + "=?", new String[]{id});
        Log.d("ujnnaad", "updated:" + updatedRows + " ");
        db.close();

    }

    /**
     * Changes only the completed count and the three updated_* columns. Name, types, text, goal
     * and started_* keep their stored values.
     */
    public void updateHistory1(String id, String name, String tasbihType, String isGoalCompleted, String dhikrType, String dhikrText, String goal, String completed,
                               String startedTime, String startedDate, String startedDateTime, String updatedTime, String updatedDate, String updatedDateTime) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_COMPLETED, completed);
        values.put(KEY_UPDATED_TIME, updatedTime);
        values.put(KEY_UPDATED_DATE, updatedDate);
        values.put(KEY_UPDATED_TIME_DATE, updatedDateTime);

        // updating row
        int updatedRows = db.update(TABLE_TASBIH_HISTORY, values, KEY_ID + "=?", new String[]{id});
        Log.d("ujnnaad", "updated:" + updatedRows + " ");
        db.close();

    }

    /**
     * Returns the number of removed rows, either 0 or 1 since id is the primary key.
     */
    public long deleteDhikr(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        long deletedRows = db.delete(TABLE_TASBIH_HISTORY, KEY_ID + "=?", new String[]{id});
        Log.d("sduiha", "deleted:" + deletedRows);

        return deletedRows;

    }
}
