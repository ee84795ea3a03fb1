/*
 * An SQLite store of past pairs, kept in its own file with no date columns. insertResult appends a
 * row. getAllResults returns every row, oldest first by id, as one dash-joined string each, with
 * dashes in the names and key turned into spaces so that a split on "-" yields exactly five parts.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Pairs already tested, so the same pair gets the same score again. The callers read the rows as
 * "id-name1-name2-percent-key" strings split on "-" (3 is the percent, 4 the key), so no field
 * holds one.
 */
public class LocalHistoryStore extends SQLiteOpenHelper {
    private static final String TABLE = "history";

    public LocalHistoryStore(Context context) {
        // A separate file from DatabaseHelper's, so clearing the recent list leaves this history
        // in place.
        super(context, "love_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name1 TEXT, name2 TEXT,"
                + " percent INTEGER, result_key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * There is no duplicate check: each call adds a row, even when the same pair is already
     * stored.
     */
    public void insertResult(String name1, String name2, int percent, String key) {
        ContentValues values = new ContentValues();
        values.put("name1", name1);
        values.put("name2", name2);
        values.put("percent", percent);
        values.put("result_key", key);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public ArrayList<String> getAllResults() {
        ArrayList<String> results = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "name1", "name2", "percent", "result_key"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Example: id 5, "A-B", "C", 72, "k" gives "5-A B-C-72-k"; after the split, index 3 is
            // "72".
            results.add(cursor.getInt(0) + "-" + cursor.getString(1).replace('-', ' ') + "-"
                    + cursor.getString(2).replace('-', ' ') + "-" + cursor.getInt(3) + "-" + cursor.getString(4).replace('-', ' '));
        }
        cursor.close();
        return results;
    }
}
