/*
 * Turns text into barcode bitmaps, reads codes back out of image files, and moves images between
 * the app, the gallery, printing and sharing. Encoding starts at encodeBarcode or
 * createQrWithLogo: a format key is mapped to a zxing format by parseFormat, and the bit matrix is
 * painted by renderBitmap or an inline loop. Decoding goes from decodeQrFromPath through
 * decodeImageFile, which reads with the shared decodeHints map. The remaining helpers are
 * independent. Most of them print failures and return null or false instead of throwing.
 */
package barcode.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.print.PrintHelper;

import com.fenvaro.tools.qrbarcode.scanner.base.BaseManagerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.qr.barcode.scannerlibrary.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Hashtable;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Abstract and holding only static members, so callers use it through the class name.
 */
public abstract class BarcodeUtils {

    /**
     * Shared, mutable hint map passed to every decode in decodeImageFile: UTF-8 text, the slower
     * TRY_HARDER search, and every zxing format allowed. Changing it affects all later decodes.
     */
    public static final EnumMap<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);

    static {
        decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
    }

    /**
     * Uses SCALE_MODE_FIT so the whole image is scaled to fit the page. A null bitmap starts no
     * print job, and the string is only the job name shown by the print system.
     */
    public static void printBitmap(BaseManagerActivity activity, Bitmap bitmap) {
        PrintHelper displayPrintManager = new PrintHelper(activity);
        displayPrintManager.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        if (bitmap != null) {
            displayPrintManager.printBitmap("droids.jpg - test print", bitmap);
        }
    }

    /**
     * Adds 0.5 before truncating, which rounds a positive result to the nearest pixel: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * QR, Aztec and Data Matrix keep a 600 px size with margin 1, and the linear and PDF417 keys
     * get 1200 px with margin 10. An unknown key keeps 600/1 and is drawn as QR by parseFormat.
     * Returns null on any exception, such as content the chosen writer rejects.
     */
    public static Bitmap encodeBarcode(String key, String content) {
        int margin = 1;
        int width = 600;

        if (key.equals("QR code")
                || key.equals("AZTEC code")
                || key.equals("DATAMATRIX code")) {
            margin = 1;
        } else if (key.equals("EAN8 code")) {
            width = 1200;
            margin = 10;
        } else if (key.equals("EAN13")
                || key.equals("UPCCODE_A")
                || key.equals("UPCCODE_E")
                || key.equals("ITF14 code")
                || key.equals("CODABAR")
                || key.equals("CODE39")
                || key.equals("CODE93")
                || key.equals("CODE128")) {
            width = 1200;
            margin = 10;
        } else if (key.equals("PDF417 code")) {
            width = 1200;
            margin = 10;
        }
        try {
            // The height requested from renderBitmap is the full width only for QR and Data
            // Matrix. EAN8 asks for 1200 x 600, and Aztec asks for 600 x 300.
            return renderBitmap(content, parseFormat(key), Color.BLACK, Color.WHITE, width, margin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes the text and draws the resulting matrix into a new bitmap.
     */
    public static Bitmap renderBitmap(String textToEncode, BarcodeFormat format, int color,
                                      int fillColor, int length, int margin) throws WriterException {
        // Every format gets the same hints, including the highest QR error-correction level. The
        // margin is counted in the writer's own units, not in pixels.
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, margin);
        MultiFormatWriter writer = new MultiFormatWriter();
        // The requested width is length. The height equals length for the two square formats and
        // is length / 2 for all others.
        BitMatrix grid = writer.encode(textToEncode, format, length, format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX ? length : length / 2, hints);
        int width = grid.getWidth();
        int height = grid.getHeight();
        // Pixels are stored row-major, so module (x, y) lands at y * width + x. This matches the
        // stride passed to setPixels below.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = grid.get(x, y) ?
                        color : fillColor;
            }
        }
        // The bitmap takes the matrix's actual dimensions, not the requested ones, so its size
        // follows whatever the writer returned.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns name, phone and email in slots 0, 1 and 2; a slot stays null when that field is not
     * found, and the whole result is null when the query returns no cursor or any step throws;
     * the cursor is closed either way.
     */
    public static String[] getContactInfo(Activity activity, Uri contactUri) {
        String[] resultArr = new String[3]; // 0: name; 1: phone; 2: email
        ContentResolver resolver = activity.getContentResolver();
        // The first query reads the picked row itself. pickContact requests phone_v2 items, whose
        // rows carry the Phone display name and contact id columns read below.
        Cursor cursor = resolver.query(contactUri, null, null, null, null);
        try {
            if (null != cursor) {
                cursor.moveToFirst();

                // 取联系人名字
                resultArr[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // 查询联系人电话号码
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                // Queries the same URI again with only the number column, and takes the number
                // from its first row if there is one.
                Cursor cursor0 = resolver.query(contactUri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                if (null != cursor0) {
                    if (cursor0.moveToFirst()) {
                        resultArr[1] = cursor0.getString(cursor0.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    cursor0.close();
                }

                // 查询联系人邮箱
                Cursor cursor1 = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Email.DATA}, ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=" + contactId, null, null);
                if (null != cursor1) {
                    if (cursor1.moveToNext()) {
                        resultArr[2] = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    }
                    cursor1.close();
                }
                // The main cursor is closed only after both sub-queries, and it is closed again in
                // the catch block on failure.
                cursor.close();
                return resultArr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            cursor.close();
        }
        return null;
    }

    /**
     * With no logo this is a plain 600 px QR in the given colours. With a logo, the centre of the
     * code is replaced by the logo, relying on level H error correction to keep the code readable.
     * Any exception leaves the result null.
     */
    public static Bitmap createQrWithLogo(String content, int foreground, int background, Bitmap logo) {
        int margin = 1;
        int width = 600;
        int height = 600;
        Bitmap result = null;
        if (null == logo) {
            try {
                result = BarcodeUtils.renderBitmap(content, BarcodeUtils.parseFormat("QR code"), foreground, background, width, margin);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hints.put(EncodeHintType.MARGIN, margin);
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix grid = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                int gridW = grid.getWidth();
                int gridH = grid.getHeight();
                int halfGridW = gridW / 2;
                int halfGridH = gridH / 2;

                // The logo is drawn into a square of side 2 * logoRadius around the centre of the
                // grid, which is 120 x 120 px for the 600 px code.
                int logoRadius = width / 10;
                Matrix matrix = new Matrix();
                // Scales each axis independently to 2 * logoRadius, so a non-square logo is
                // stretched to a square.
                matrix.setScale(2.f * (float) logoRadius / logo.getWidth(), 2.f * (float) logoRadius / logo.getHeight());
                Bitmap scaledLogo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, false);
                int[] pixels = new int[width * height];

                for (int y = 0; y < height; y++) {

                    // The bounds are strict, so for a 600 px grid x runs from 241 to 359. The logo
                    // index logoRadius + (x - halfGridW) then runs 1..119, which stays inside the
                    // 120 px scaled logo.
                    for (int x = 0; x < width; x++) {
                        // The centered square is filled from the scaled logo
                        if (x > (halfGridW - logoRadius)
                                && x < (halfGridW + logoRadius)
                                && y > (halfGridH - logoRadius)
                                && y < (halfGridH + logoRadius)) {
                            int p = scaledLogo.getPixel(logoRadius + (x - halfGridW), logoRadius + (y - halfGridH));
                            pixels[y * gridW + x] = p;
                        } else {
                            // Outside the logo square, set modules get the foreground colour and
                            // clear ones get the background colour.
                            if (grid.get(x, y)) {
                                pixels[y * width + x] = foreground;
                            } else {
                                pixels[y * width + x] = background;
                            }
                        }
                    }
                }
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                result.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Keys must match exactly, including case and the " code" suffix that only some keys carry.
     * Any other key falls back to QR_CODE, and a null key throws from the switch.
     */
    public static BarcodeFormat parseFormat(String key) {
        switch (key) {
            case "QR code":
                return BarcodeFormat.QR_CODE;
            case "AZTEC code":
                return BarcodeFormat.AZTEC;
            case "DATAMATRIX code":
                return BarcodeFormat.DATA_MATRIX;
            case "EAN8 code":
                return BarcodeFormat.EAN_8;
            case "EAN13":
                return BarcodeFormat.EAN_13;
            case "UPCCODE_A":
                return BarcodeFormat.UPC_A;
            case "UPCCODE_E":
                return BarcodeFormat.UPC_E;
            case "ITF14 code":
                return BarcodeFormat.ITF;
            case "CODABAR":
                return BarcodeFormat.CODABAR;
            case "CODE39":
                return BarcodeFormat.CODE_39;
            case "CODE93":
                return BarcodeFormat.CODE_93;
            case "CODE128":
                return BarcodeFormat.CODE_128;
            case "PDF417 code":
                return BarcodeFormat.PDF_417;
        }
        return BarcodeFormat.QR_CODE;
    }

    public static void pickContact(Activity activity) {
        // Asks a picker for a phone_v2 item, and the chosen row's URI is what getContactInfo
        // reads.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        IntentUtils.startForResult(activity, intent, 114);
    }

    /**
     * sampleSize is passed as inSampleSize, so larger values decode a smaller, downsampled image; returns
     * null when the file cannot be read or no code is found.
     */
    public static Result decodeImageFile(int sampleSize, String imgPath) {

        // inSampleSize reduces each dimension by roughly that factor. A value of 4 on a 4000 x
        // 3000 photo decodes about 1000 x 750, which makes the pixel array sixteen times smaller.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        Bitmap image = BitmapFactory.decodeFile(imgPath, options);

        Result rawResult = null;


        if (image != null) {
            try {
                int w = image.getWidth();
                int h = image.getHeight();
                // The full ARGB pixel array is copied out for RGBLuminanceSource, and
                // OutOfMemoryError from large images is caught below.
                int[] pixels = new int[w * h];
                image.getPixels(pixels, 0, w, 0, 0, w, h);
                RGBLuminanceSource bitmapSource = new RGBLuminanceSource(w, h, pixels);

                try {
                    BinaryBitmap source = new BinaryBitmap(new HybridBinarizer(bitmapSource));

                    MultiFormatReader reader = new MultiFormatReader();
                    try {
                        // A NotFoundException or a checksum or format error from zxing is caught
                        // here, and rawResult stays null.
                        rawResult = reader.decode(source, decodeHints);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
            // The bitmap is recycled once decoding has finished, whether or not a code was found.
            image.recycle();
        }
        return rawResult;
    }


    /**
     * Saves the bitmap as a JPEG in the app's pictures folder.
     *
     * @return the saved file path, or null on failure
     */
    public static String saveBitmapToFile(Context context, Bitmap screenBitmap, Boolean isCompress) {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, and the method
            // then gives up with null before touching the disk.
            if (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null) {
                return null;
            } else {
                String savedPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "QrScan";
                File saveDir = new File(savedPath);
                if (!saveDir.exists()) {
                    saveDir.mkdir();
                }
                // An empty .nomedia file tells the Android media scanner not to index this folder,
                // so these images stay out of gallery apps.
                File noMediaFile = new File(savedPath + "/.nomedia");
                if (!noMediaFile.exists()) {
                    try {
                        noMediaFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                long date = System.currentTimeMillis();
                // The file name is the local time down to the second plus .jpg.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String strTime = sdf.format(new Date(date));
                strTime += ".jpg";
                savedPath = saveDir.getAbsolutePath() + File.separator + strTime;
                try (FileOutputStream fileOutputStream = new FileOutputStream(new File(savedPath))) {
                    // isCompress chooses JPEG quality 80 or 100. A null Boolean throws on
                    // unboxing, which ends up in the catch block and returns null.
                    if (isCompress) {
                        screenBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    } else {
                        screenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    }
                    fileOutputStream.flush();
                }
                return savedPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static boolean saveBitmapToGallery(BaseManagerActivity activity, String fileName, Bitmap data) {

        // Writes under the shared Pictures/QrCode folder on external storage rather than the app's
        // own files directory.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "QrCode";

        File f = new File(path);

        if (!f.exists()) {
            f.mkdir();
        }
        String name = fileName + "_1";

        String strName = name + ".jpg";
        File file = new File(f, strName);
        int count = 1;
        // Keeps probing fileName_N.jpg with a rising count until the name does not exist on disk,
        // so an existing image is not reused.
        while (file.exists()) {
            name = fileName + "_" + count;

            strName = name + ".jpg";
            file = new File(f, strName);
            count++;
        }

        path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "QrCode";

        f = new File(path);

        if (!f.exists()) {
            f.mkdir();
        }
        strName = name + ".jpg";
        file = new File(f, strName);
        // The folder and name are checked once more, and false is returned if the chosen file
        // exists by now.
        if (file.exists()) {
            return false;
        }
        Uri uri = null;
        try {
            ContentValues values = new ContentValues();
            // From Android Q the media store takes a relative folder and picks the file itself.
            // Older releases instead need the absolute file path in the DATA column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "QrCode");
            } else {
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            }
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.SIZE, file.length());
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.WIDTH, data.getWidth());
            values.put(MediaStore.Images.Media.HEIGHT, data.getHeight());
            // Inserting the row yields a content URI. The image bytes are written to that URI only
            // afterwards, through the resolver.
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //通知图库更新
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != uri) {
            // Returns true only when the row was inserted and the JPEG was written. A null URI or
            // a write error gives false.
            try (OutputStream outputStream = activity.getContentResolver().openOutputStream(uri)) {
                data.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String decodeQrFromPath(String path) {
        // Tries sample sizes 2, 4, 6 and 8 in turn and stops at the first decode that succeeds. A
        // code missed at 2 may still be found at 4, and null means none of the four sizes worked.
        int[] levels = {2, 4, 6, 8};
        for (int level : levels) {
            Result result = BarcodeUtils.decodeImageFile(level, path);
            if (null != result) {
                return result.getText();
            }
        }
        return null;
    }

    public static void shareFile(Context context, String path) {
        File file = new File(path);
        // A missing file makes the method return quietly without any chooser.
        if (!file.exists()) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // From Android N a file URI cannot be handed to another app, so a FileProvider URI with a
        // read grant is used. Its authority, package name + ".fileProvider", must match the
        // provider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri shareUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileProvider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri shareUri = Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        }
        shareIntent.setType("image/*");
        // Wraps the intent in a chooser, and a failure to start it is caught and printed.
        shareIntent = Intent.createChooser(shareIntent, context.getString(R.string.choose_sharing_app));
        try {
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
