/*
 * Full-screen dialog that shows a code bitmap with a close button.
 */
package preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvaro.tools.qrbarcode.scanner.R;

import ads.ClickActionListener;

/**
 * Shows a code picture enlarged over the whole screen; the close button or back dismisses it.
 */
public class CodeImageDialog extends Dialog {

    public CodeImageDialog(Context context, Bitmap bitmap) {
        // The fullscreen no-title theme gives the dialog no title bar and hides the status bar.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_code_image);
        // A dialog window otherwise wraps its content, so MATCH_PARENT in both directions makes it
        // fill the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ImageView) findViewById(R.id.dialog_code_image_iv_code)).setImageBitmap(bitmap);
        findViewById(R.id.dialog_code_image_iv_close).setOnClickListener(new ClickActionListener(this, 8));
    }
}
