/*
 * An SQLiteOpenHelper that creates one table on first open, chosen by the kind given to the
 * constructor. The database name passed in decides which file is opened, and the kind decides
 * which table is created in it.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one of the app's three databases; the kind picks the table it creates: 1 historyRefresh
 * (history_refresh_db), 2 scanHistory (history_scan_db), 3 createHistory (history_create_db).
 */
public class DbHelper extends SQLiteOpenHelper {
    public final int kind;

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Any kind other than 1 or 2 falls through to createHistory, so 3 and any unknown value
        // create the same table.
        switch (kind) {
            case 1:
                db.execSQL("create table historyRefresh (id integer primary key autoincrement, scan integer, createQr integer)");
                break;
            case 2:
                db.execSQL("create table scanHistory (id integer primary key autoincrement, text text, time text, path text, format text, type text, des text, collect integer)");
                break;
            default:
                db.execSQL("create table createHistory (id integer primary key autoincrement, content text, type text, generateQrCodePath text, time text, des text, collect integer, generateContent text)");
                break;
        }
    }

    /**
     * An empty upgrade means that raising the version number keeps the existing tables exactly as
     * they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
