/*
 * Shows a zoomable full-screen image decoded from the file path passed in the intent extra
 * "imagePath". onCreate lets the layout draw behind the status bar, then pushes the image
 * container down by the status bar height. It decodes the file in two passes: first it reads only
 * the size, then it decodes the pixels scaled down to about the screen size. If the decode fails,
 * a default drawable is shown instead.
 */
package com.qr.barcode.scannerlibrary.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.qr.barcode.scannerlibrary.R;

import listener.BackClickListener;
import statusbar.StatusBarHelper;

public class ShowImageActivity extends AppCompatActivity {

    public PhotoView photoView;
    public LinearLayout imageContainer;
    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_image);

        imageContainer = (LinearLayout) findViewById(R.id.show_image_ll_iv);
        photoView = (PhotoView) findViewById(R.id.show_image_pv);
        backButton = (ImageView) findViewById(R.id.show_image_iv_back);
        /*沉浸式状态栏*/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The layout flags above extend the content under the status bar, so this color is what
        // shows over it.
        getWindow().setStatusBarColor(getResources().getColor(R.color.translucent));
        /*设置LinearLayout的外边距，让其不占状态栏的位置*/
        int top = StatusBarHelper.getStatusBarHeight(this);
        // This cast needs the container's parent in show_image to be a RelativeLayout, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageContainer.getLayoutParams();
        layoutParams.setMargins(0, top, 0, 0);
        imageContainer.setLayoutParams(layoutParams);

        String imagePath = getIntent().getStringExtra("imagePath");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels. On an
        // unreadable path both come back as -1, so inSampleSize stays 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int orignWidth = options.outWidth;
        int orignHeight = options.outHeight;
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        options.inSampleSize = 1;
        // The longer side is divided by the matching screen side with integer division. For
        // example, a 4000x3000 image on a screen 1080 wide gives 4000/1080 = 3, and the decoder
        // may round that down to a power of two.
        if (orignWidth > orignHeight) {
            if (orignWidth > width)
            {
                options.inSampleSize = orignWidth / width;
            }
        }
        else
        {
            if (orignHeight > height)
            {
                options.inSampleSize = orignHeight / height;
            }
        }
        options.inJustDecodeBounds = false;
        // This decode returns null for a missing or undecodable file, and that case is handled
        // below.
        Bitmap bm = BitmapFactory.decodeFile(imagePath, options);

        if (bm != null) {
            photoView.setImageBitmap(bm);
        } else {
            photoView.setImageResource(R.drawable.ic_scan_result_defult_save_bitmap);
        }

        backButton.setOnClickListener(new BackClickListener(this));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (photoView != null) {
            photoView = null;
        }
    }

}
