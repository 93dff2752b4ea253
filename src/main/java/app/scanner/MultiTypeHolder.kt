/*
 * Serves several unrelated roles from one class: an integer kind and an untyped target are set at
 * construction, and each method casts target to the type its role needs. Permission requests
 * switch on kind to one of three fragment types, recording rationale state on the fragment before
 * prompting. When target is a SQLiteDatabase, normally the shared instance from getInstance, the
 * class reads, updates and deletes rows of the scanHistory table. When target is the saved-success
 * activity, onSave stores an edited description and refreshes its display.
 */
package app.scanner

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.text.TextUtils

import androidx.core.app.ActivityCompat

import app.history.CollectionManager

import com.fenvaro.tools.qrbarcode.scanner.ui.activity.SavedSuccessfullyActivity
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode.CreateContactFragment
import com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit.EditQrCodeLogoFragment
import com.qr.barcode.scannerlibrary.ui.fragment.ScannerFragment

import database.DbHelper
import app.request.PermissionRequester
import com.fenvaro.tools.qrbarcode.scanner.views.NameDialog
import history.HistoryDataItem
import history.HistoryDatabase

import java.util.ArrayList

import barcode.tools.IntentUtils

/**
 * Holds a single delegate [target]; [kind] selects which of the implemented callbacks it serves.
 */
class MultiTypeHolder : NameDialog.NameSaveListener, PermissionRequester  {
    /**
     * Fixed for the object's life; requestPermissions branches on 20 and 19, and the one-argument
     * constructor on 12.
     */
    @JvmField
    val kind: Int

    /**
     * Must hold the type the called method casts it to, or the cast throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * withError is never read, and target stays null until assigned, as getInstance does right
     * after construction.
     */
    constructor(kind: Int, withError: Boolean) {
        this.kind = kind
    }

    override fun requestPermissions() {
        when (kind) {
            20 -> {
                val fragment = target as CreateContactFragment
                // The rationale answer is read before the request, so it reflects the state before
                // this prompt; 113 is the request code for the result callback.
                fragment.rationaleBlocked = ActivityCompat.shouldShowRequestPermissionRationale(fragment.qrActivity, "android.permission.READ_CONTACTS")
                ActivityCompat.requestPermissions(fragment.qrActivity, arrayOf("android.permission.READ_CONTACTS"), 113)
            }
            19 -> {
                val fragment = target as EditQrCodeLogoFragment
                fragment.permissionDenied = ActivityCompat.shouldShowRequestPermissionRationale(fragment.activity, "android.permission.READ_EXTERNAL_STORAGE")
                ActivityCompat.requestPermissions(fragment.activity, IntentUtils.STORAGE_PERMISSIONS, 1)
            }
            else -> {
                // On API 33 and above this branch requests nothing.
                if (Build.VERSION.SDK_INT < 33) {
                    val fragment = target as ScannerFragment
                    // Stored negated, unlike the two branches above.
                    fragment.isShowStorage = !ActivityCompat.shouldShowRequestPermissionRationale(fragment.activity, "android.permission.READ_EXTERNAL_STORAGE")
                    ActivityCompat.requestPermissions(fragment.activity, IntentUtils.STORAGE_PERMISSIONS, 1)
                }
            }
        }
    }

    fun loadScanHistory(): ArrayList<CreateTypeItem> {
        val createTypeItems = ArrayList<CreateTypeItem>()
        // No selection, so every row is read, newest first by descending id.
        val cursor: Cursor = (target as SQLiteDatabase).query(
            "scanHistory",  null, null, null, null, null, "id desc")
        // An empty table fails moveToFirst, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                val createTypeItem = CreateTypeItem()
                createTypeItem.id = cursor.getInt(cursor.getColumnIndex("id"))
                createTypeItem.content = cursor.getString(cursor.getColumnIndex("text"))
                createTypeItem.time = cursor.getString(cursor.getColumnIndex("time"))
                createTypeItem.path = cursor.getString(cursor.getColumnIndex("path"))
                createTypeItem.format = cursor.getString(cursor.getColumnIndex("format"))
                createTypeItem.type = cursor.getString(cursor.getColumnIndex("type"))
                createTypeItem.description = cursor.getString(cursor.getColumnIndex("des"))
                createTypeItem.collect = cursor.getInt(cursor.getColumnIndex("collect"))
                createTypeItems.add(createTypeItem)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return createTypeItems
    }

    override fun onSave(text: String) {
        val activity = target as SavedSuccessfullyActivity
        // Unchanged text skips the database write, the display update and the flag update.
        if (text != activity.historyItem.description) {
            activity.historyItem.description = text
            val database = HistoryDatabase.getInstance(activity)
            val item: HistoryDataItem = activity.historyItem
            database.update(item.id, item)
            if (TextUtils.isEmpty(text)) {
                activity.descriptionText.setText("")
            } else {
                // A non-empty description is shown with a dash prefix, so "note" displays as
                // "-note".
                activity.descriptionText.setText("-" + text)
            }
            val collectionManager = CollectionManager.getInstance(activity)
            // Uses only the first entry that queryHistory returns.
            val firstItem = collectionManager.queryHistory()[0]
            CollectionManager.saveFlags(firstItem, collectionManager, firstItem.scanCount, 1)
        }
    }

    fun updateHistoryRecord(id: Int, createTypeItem: CreateTypeItem?) {
        // A null item is a no-op.
        if (createTypeItem == null) {
            return
        }
        // The id goes only into the where clause, so the row keeps its key; the columns match
        // those read in loadScanHistory.
        val contentValues = ContentValues()
        contentValues.put("text", createTypeItem.content)
        contentValues.put("time", createTypeItem.time)
        contentValues.put("path", createTypeItem.path)
        contentValues.put("format", createTypeItem.format)
        contentValues.put("type", createTypeItem.type)
        contentValues.put("des", createTypeItem.description)
        contentValues.put("collect", createTypeItem.collect)
        (target as SQLiteDatabase).update("scanHistory", contentValues, "id=?", arrayOf(id.toString()))
    }

    /**
     * An id with no matching row deletes nothing.
     */
    fun deleteHistoryRecord(id: Int) {
        (target as SQLiteDatabase).delete("scanHistory", "id=?", arrayOf(id.toString()))
    }

    /**
     * For roles whose target is known up front.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only kind 12 gets a default target, an empty list; any other kind leaves target null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> target = ArrayList<Any?>()
        }
    }

    companion object {
        @JvmField
        var instance: MultiTypeHolder? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MultiTypeHolder {
            // Lazily built under the class lock; the context from the first call opens the
            // database, and later contexts are ignored. Kind 0 means requestPermissions on this
            // instance takes the default branch.
            if (instance == null) {
                instance = MultiTypeHolder(0, false).apply {
                    target = DbHelper(context, "history_scan_db", null, 3, 2).writableDatabase
                }
            }
            return instance!!
        }
    }
}
