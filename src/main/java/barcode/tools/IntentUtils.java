/*
 * Static helpers for starting other screens, the soft keyboard, touch handling on text fields,
 * sharing, dialing and reading a picture from a content URI. No state is shared between the
 * helpers. The start, share and dial helpers catch any exception from the system and only print
 * its stack trace, so a caller never learns that nothing opened. The touch helpers install
 * listeners that always return false, so the view's own handling still runs after them.
 */
package barcode.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import util.AppUtils;

/**
 * Static helpers for starting screens, the soft keyboard and the app's settings page.
 */
public final class IntentUtils {

    /**
     * The external-storage read and write permission names, in that order.
     */
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** Starts the intent; a missing handler is logged and ignored. */
    public static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result comes back to the activity's onActivityResult under requestCode; if starting
     * throws, the error is only logged and no result ever arrives.
     */
    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The system page of this app's details, where its permissions can be granted. */
    public static Intent getAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:<name>" URI picks this app's own details page; the null fragment adds
        // nothing to it.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    public static void focusInput(final EditText editText, final Activity activity) {
        // Posting defers the keyboard request to a later pass of the field's message queue instead
        // of running it now, for example until a layout that was just set has been attached.
        editText.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.showKeyboard(activity, editText);
            }
        });
    }

    public static void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** A tap anywhere outside the field takes its focus away and hides the keyboard. */
    public static void hideKeyboardOnBlankClick(final EditText editText, Activity activity) {
        // This replaces any touch listener already on the content root, and returning false lets
        // the touch go on to the views beneath, so taps still reach buttons.
        activity.findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first finger-down of a gesture clears focus, so a drag does not repeat
                // the work on every move.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editText.clearFocus();
                    hideSoftKeyboard(editText);
                }
                return false;
            }
        });
    }

    public static void bindClearButton(final EditText editText, ImageView clearButton) {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text goes through the field's TextWatchers, as a typed edit would.
                editText.setText("");
            }
        });
    }

    /** Lets a multi-line field scroll its own text inside a scrolling parent. */
    public static void setupContentInput(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // canScrollVertically(1) checks for more text below and (-1) for more above; while
                // either holds, the parent is told not to steal the drag, and ACTION_UP releases
                // that hold for the next gesture.
                boolean scrolls = v.canScrollVertically(1) || v.canScrollVertically(-1);
                v.getParent().requestDisallowInterceptTouchEvent(scrolls && event.getAction() != MotionEvent.ACTION_UP);
                return false;
            }
        });
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser has no title, and it goes through startActivity above, so a device with no
        // share target only logs.
        startActivity(context, Intent.createChooser(intent, null));
    }

    public static void dial(Activity activity, String number) {
        // ACTION_CALL places the call at once instead of opening the dialer; without the call
        // permission the system throws a SecurityException, which startActivity catches and logs.
        startActivity(activity, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    public static String buildSearchUrl(Context context, String query, SharedPreferences prefs) {
        // Uri.encode percent-escapes the query, so "a b&c" becomes "a%20b%26c" and cannot break
        // the URL's parameters.
        return "https://www.google.com/search?q=" + Uri.encode(query);
    }

    public static Bitmap decodeBitmap(Context context, Uri uri, BitmapFactory.Options options) {
        // The stream is closed on every path; the result is null both when the URI cannot be
        // opened (FileNotFoundException is an IOException) and when BitmapFactory cannot decode
        // the data.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
