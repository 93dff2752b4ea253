/*
 * Shares one object field, delegate, across several unrelated roles, and each method casts it to
 * the type its role needs. getInstance keeps one shared instance whose delegate is the writable
 * SQLite database; queryHistory reads the historyRefresh table through it and saveFlags writes to
 * it. With the one-argument constructor, delegate must instead be a ScannerFragment for
 * requestPermissions, an Application for create, or an EditQrCodeTextFragment for setColor. Any
 * method called on an instance holding another role's object throws ClassCastException at its
 * cast.
 */
package app.history;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeTextFragment;
import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment;

import java.util.ArrayList;

import net.fenvaro.android.xmlparser.feedback.FeedbackViewModel;

import database.DbHelper;

import app.request.PermissionRequester;
import dialog.ColorPickerDialog;

public final class CollectionManager implements ViewModelProvider.Factory, ColorPickerDialog.OnColorSelectedListener, PermissionRequester {

    /**
     * Its runtime type decides which methods can run: the database for the history methods, or a
     * fragment or Application for the interface callbacks.
     */
    public Object delegate;
    /**
     * Set only by getInstance, so it holds an instance whose delegate is the database, or is null
     * if opening the database failed.
     */
    public static CollectionManager instance;

    /**
     * 表: historyRefresh（数据库 history_refresh_db）
     * 字段: id 数据库id
     * scan 扫码使用的次数
     * createQr 生成的二维码数量
     */
    public static synchronized CollectionManager getInstance(Context context) {
        // Synchronized, so only one instance is ever built. If opening the database throws, the
        // next call tries to open it again.
        if (instance == null || instance.delegate == null) {
            CollectionManager historyRefreshDBManager = new CollectionManager();
            try {
                DbHelper dbOpenHelper = new DbHelper(context, "history_refresh_db", null, 1, 1);
                historyRefreshDBManager.delegate = dbOpenHelper.getWritableDatabase();
            } catch (Exception exception) {
                // On failure delegate stays null, and the instance stored below makes queryHistory
                // and saveFlags fail at their database calls.
                exception.printStackTrace();
            }

            instance = historyRefreshDBManager;
        }
        return instance;
    }

    /**
     * Reads every historyRefresh row, highest id first, into a new list. An empty table gives an
     * empty list, never null.
     */
    public ArrayList<CollectionItem> queryHistory() {
        ArrayList<CollectionItem> list = new ArrayList<>();
        SQLiteDatabase database = (SQLiteDatabase) delegate;
        Cursor cursor = database.query("historyRefresh", null, null, null, null, null, "id desc");
        // moveToFirst is false when there are no rows, so the do-while body never runs on an empty
        // cursor.
        if (cursor.moveToFirst()) {
            do {
                CollectionItem item = new CollectionItem();
                cursor.getInt(cursor.getColumnIndex("id"));
                int scanCount = cursor.getInt(cursor.getColumnIndex("scan"));
                int createQrCount = cursor.getInt(cursor.getColumnIndex("createQr"));
                item.scanCount = scanCount;
                item.createQrCount = createQrCount;
                list.add(item);
            } while (cursor.moveToNext());
        }
        // Closed only after the loop has copied every row, since the items keep plain ints and not
        // the cursor.
        cursor.close();
        return list;
    }

    /**
     * Keeps the scan and createQr flags of the one historyRefresh row (1 = that list must reload),
     * inserting the row when the table is still empty.
     */
    public static void saveFlags(CollectionItem item, CollectionManager manager, int scan, int createQr) {
        // The caller's item is changed before the write, so it holds the new flags even if the
        // database call then throws.
        item.scanCount = scan;
        item.createQrCount = createQr;
        SQLiteDatabase database = (SQLiteDatabase) manager.delegate;
        ContentValues values = new ContentValues();
        values.put("scan", scan);
        values.put("createQr", createQr);
        // With a null where clause, the update touches every row and returns how many changed.
        // Zero happens only on an empty table, so the first call inserts one row and later calls
        // overwrite it: saveFlags(item, m, 1, 0) on an empty table inserts scan=1, createQr=0.
        if (database.update("historyRefresh", values, null, null) == 0) {
            database.insert("historyRefresh", null, values);
        }
    }

    @Override
    public void requestPermissions() {
        // delegate must be the ScannerFragment, whose activity both checks the rationale and
        // issues the request.
        ScannerFragment scannerFragment = (ScannerFragment) delegate;
        // isShowCamera is recorded before the request. 102 is the request code that the
        // permission result arrives with.
        scannerFragment.isShowCamera = !ActivityCompat.shouldShowRequestPermissionRationale(scannerFragment.activity, "android.permission.CAMERA");
        ActivityCompat.requestPermissions(scannerFragment.activity, new String[]{"android.permission.CAMERA"}, 102);
    }

    @Override
    public ViewModel create(Class cls) {
        // The requested class is ignored, so every call returns a FeedbackViewModel over the
        // Application held in delegate.
        return new FeedbackViewModel((Application) delegate);
    }

    @Override
    public void setColor(int color) {
        // The picked color goes to both the fragment and its EditQrCodeActivity, and is shown at
        // once on descView.
        EditQrCodeTextFragment fragment = (EditQrCodeTextFragment) delegate;
        fragment.textColor = color;
        fragment.updateSelection(color, false);
        ((ImageView) fragment.colorViews.get(0)).setImageResource(R.drawable.ic_edit_ic_select_fg);
        EditQrCodeActivity editQrActivity = fragment.activity;
        editQrActivity.textColor = color;
        editQrActivity.descView.setTextColor(color);
    }

    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        // The extras are ignored, so both create overloads build the same model.
        return create(cls);
    }

    /**
     * getInstance uses this constructor and sets delegate itself after opening the database.
     */
    public CollectionManager() {
    }

    public CollectionManager(Object obj) {
        this.delegate = obj;
    }
}
