/*
 * The class works as a process-wide singleton. getInstance opens the writable database on first
 * use, and getAll, update and delete then act on the createHistory table through it, mapping each
 * row to a HistoryDataItem.
 */
package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import database.DbHelper;

/**
 * The created codes, table createHistory of history_create_db.
 */
public class HistoryDatabase {
    public static HistoryDatabase instance;
    public SQLiteDatabase database;

    public static synchronized HistoryDatabase getInstance(Context context) {
        // The method is synchronized, so only one instance is made; later calls ignore their
        // context and reuse the first database.
        if (instance == null) {
            instance = new HistoryDatabase();
            instance.database = new DbHelper(context, "history_create_db", null, 1, 3).getWritableDatabase();
        }
        return instance;
    }

    /** Every created code, newest first. */
    public ArrayList<HistoryDataItem> getAll() {
        ArrayList<HistoryDataItem> list = new ArrayList<>();
        Cursor cursor = database.query("createHistory", null, null, null, null, null, "id desc");
        while (cursor.moveToNext()) {
            HistoryDataItem item = new HistoryDataItem();
            // Columns are looked up by name, and the des column fills description.
            item.id = cursor.getInt(cursor.getColumnIndex("id"));
            item.content = cursor.getString(cursor.getColumnIndex("content"));
            item.type = cursor.getString(cursor.getColumnIndex("type"));
            item.generateQrCodePath = cursor.getString(cursor.getColumnIndex("generateQrCodePath"));
            item.time = cursor.getString(cursor.getColumnIndex("time"));
            item.description = cursor.getString(cursor.getColumnIndex("des"));
            item.collect = cursor.getInt(cursor.getColumnIndex("collect"));
            item.generateContent = cursor.getString(cursor.getColumnIndex("generateContent"));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * The row is chosen by the id argument, not item.id, and every column is overwritten; an id
     * with no row changes nothing.
     */
    public void update(int id, HistoryDataItem item) {
        ContentValues values = new ContentValues();
        values.put("content", item.content);
        values.put("type", item.type);
        values.put("generateQrCodePath", item.generateQrCodePath);
        values.put("time", item.time);
        values.put("des", item.description);
        values.put("collect", item.collect);
        values.put("generateContent", item.generateContent);
        database.update("createHistory", values, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Deleting an id that is not in the table changes nothing.
     */
    public void delete(int id) {
        database.delete("createHistory", "id=?", new String[]{String.valueOf(id)});
    }
}
