/*
 * An SQLite helper over one results table. insertResult stamps each row with the device's current
 * date and time as text. getAllEntries turns the rows into dash-joined strings, and the two delete
 * methods remove one row by id or every row.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Every test taken, with the names as typed, the score and when it was taken. RecentActivity
 * reads the rows as "id-name-date-time" strings and splits them on "-", so no field holds one.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TABLE = "results";

    public DatabaseHelper(Context context) {
        // onCreate runs only when the database file does not exist yet.
        super(context, "love_results.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of AUTOINCREMENT, an id is never reused after a delete, so ordering by id
        // follows insertion order.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name1 TEXT, name2 TEXT,"
                + " percent INTEGER, result_key TEXT, date TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertResult(String name1, String name2, int percent, String key) {
        Date now = new Date();
        ContentValues values = new ContentValues();
        values.put("name1", name1);
        values.put("name2", name2);
        values.put("percent", percent);
        values.put("result_key", key);
        // Locale.US keeps the digits and the AM/PM text Latin; neither pattern can produce a "-",
        // which the split in the reader depends on.
        values.put("date", new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now));
        // Both fields format the same Date, so the date and the time always belong to the same
        // moment.
        values.put("time", new SimpleDateFormat("hh:mm a", Locale.US).format(now));
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * One "id-name-date-time" string a test, oldest first; name is both names with the score.
     */
    public ArrayList<String> getAllEntries() {
        ArrayList<String> entries = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "name1", "name2", "percent", "date", "time"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Builds a name such as "X & Z 80%".
            String name = cursor.getString(1) + " & " + cursor.getString(2) + " " + cursor.getInt(3) + "%";
            // Dashes in the names become spaces so the split yields exactly four parts. Example:
            // id 3 with names "X-Y" and "Z" and 80 gives "3-X Y & Z 80%-…-…".
            entries.add(cursor.getInt(0) + "-" + name.replace('-', ' ') + "-" + cursor.getString(4) + "-" + cursor.getString(5));
        }
        cursor.close();
        return entries;
    }

    public void deleteById(int id) {
        // The id is passed as a bound argument; an unknown id deletes nothing.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteAll() {
        // With a null where clause every row goes, but the AUTOINCREMENT counter is kept, so new
        // ids continue from the old highest.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
