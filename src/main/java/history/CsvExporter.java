package history;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the CSV export of a history list into the app's documents folder.
 */
public final class CsvExporter {

    /** A new file name per export, e.g. .../Documents/QrCode_20240131_142501.csv */
    public static String getCsvPath(Context context) {
        // Second precision: two exports within the same second get the same name, and the later
        // one overwrites the earlier.
        String name = "QrCode_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".csv";
        // App-specific external storage needs no storage permission and is removed with the app.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name).getAbsolutePath();
    }

    /** Writes the lines, one per row, as UTF-8; false when the file cannot be written. */
    public static boolean write(String path, ArrayList<String> lines) {
        File file = new File(path);
        // Creates the folder if it is missing; a failure here surfaces as an IOException below.
        file.getParentFile().mkdirs();
        // Explicit UTF-8, so non-ASCII text does not depend on the device's default charset.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            // Lines are joined with \n and get no trailing newline; an empty list writes an empty
            // file.
            writer.write(TextUtils.join("\n", lines));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
