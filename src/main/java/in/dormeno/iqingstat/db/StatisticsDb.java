/*
 * Stores statistics events in a local SQLite table until they are uploaded. insertLog appends a
 * row and writes the generated row id back into the item. The query methods read rows back in
 * insertion order, and deleteLogs removes the uploaded ones by id. A single helper per process,
 * built on the application context, serializes access through synchronized methods.
 */
package in.dormeno.iqingstat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.dormeno.iqingstat.bean.LogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The logs waiting for upload, one database per process.
 */
public class StatisticsDb extends SQLiteOpenHelper {
    private static final String TABLE = "logs";
    private static StatisticsDb instance;

    private StatisticsDb(Context context) {
        super(context, "iqingstat.db", null, 1);
    }

    public static synchronized StatisticsDb getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to the first caller's
            // Activity.
            instance = new StatisticsDb(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids growing and never reused, so ordering by _id is insertion order,
        // and a deleted id cannot match a newer row.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " timestamp INTEGER, type TEXT, name TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertLog(LogItem item) {
        ContentValues values = new ContentValues();
        values.put("timestamp", item.getTimestamp());
        values.put("type", item.getType());
        values.put("name", item.getName());
        values.put("data", item.getData());
        // insert returns the new row id, or -1 when the insert fails, so an item that failed to
        // store carries id -1.
        item.setId(getWritableDatabase().insert(TABLE, null, values));
    }

    /**
     * At most limit logs, oldest first.
     */
    public synchronized List<LogItem> queryLogs(int limit) {
        // The limit becomes the SQL LIMIT clause as text; a limit of 50 returns the 50 oldest
        // rows.
        return query(String.valueOf(limit));
    }

    public synchronized List<LogItem> queryAllLogs() {
        // A null limit reads the whole table.
        return query(null);
    }

    private List<LogItem> query(String limit) {
        List<LogItem> items = new ArrayList<>();
        // Ordered by _id ascending, so the oldest logs come first.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id", limit);
        try {
            while (cursor.moveToNext()) {
                LogItem item = new LogItem();
                item.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                item.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
                item.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                item.setData(cursor.getString(cursor.getColumnIndexOrThrow("data")));
                items.add(item);
            }
        } finally {
            // Closed in finally, so a failing column lookup does not leak the cursor.
            cursor.close();
        }
        return items;
    }

    /**
     * Deletes the given logs by _id; true when every one of them was deleted.
     */
    public synchronized boolean deleteLogs(List<LogItem> items) {
        SQLiteDatabase db = getWritableDatabase();
        int deleted = 0;
        // One transaction makes all the deletions commit together.
        db.beginTransaction();
        try {
            for (LogItem item : items) {
                deleted += db.delete(TABLE, "_id = ?", new String[]{String.valueOf(item.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // delete returns the number of rows removed for each id. For three items, one of them
        // already gone, the count is 2, not 3, so the result is false; duplicate items also fall
        // short. An empty list gives true.
        return deleted == items.size();
    }
}
