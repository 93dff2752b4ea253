/*
 * Callers must run the two steps in order: initView inflates the layout and finds the views, then
 * initListener fills them from color and wires the callbacks, since it uses the views the first
 * step found. The color field is the dialog's one piece of state; it is rebuilt on every slider
 * move and read when OK is tapped.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvaro.tools.qrbarcode.scanner.R;

import colorpicker.ColorPickerConfig;

/**
 * Picks any colour with red, green and blue sliders over a preview swatch; OK hands the colour to
 * the listener.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * The host sets this through the public listener field; without one, OK only closes the
     * dialog.
     */
    public interface OnColorSelectedListener {
        void setColor(int color);
    }

    public OnColorSelectedListener listener;
    public final ColorPickerConfig config;
    public int color;
    public View preview;
    public SeekBar red;
    public SeekBar green;
    public SeekBar blue;
    public TextView okButton;
    public TextView cancelButton;

    public ColorPickerDialog(Context context, int initialColor, ColorPickerConfig config) {
        super(context);
        this.color = initialColor;
        this.config = config;
    }

    public void initView() {
        setContentView(R.layout.dialog_color_picker);
        preview = findViewById(R.id.color_picker_v_preview);
        red = findViewById(R.id.color_picker_sb_red);
        green = findViewById(R.id.color_picker_sb_green);
        blue = findViewById(R.id.color_picker_sb_blue);
        okButton = findViewById(R.id.color_picker_tv_ok);
        cancelButton = findViewById(R.id.color_picker_tv_cancel);
        okButton.setTextColor(config.accentColor);
        cancelButton.setTextColor(config.accentColor);
    }

    public void initListener() {
        // Progress is set before the listeners are attached, so these calls do not trigger
        // onProgressChanged during setup.
        red.setProgress(Color.red(color));
        green.setProgress(Color.green(color));
        blue.setProgress(Color.blue(color));
        preview.setBackgroundColor(color);
        red.setOnSeekBarChangeListener(this);
        green.setOnSeekBarChangeListener(this);
        blue.setOnSeekBarChangeListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The colour is built from all three sliders, not only the one moved. Color.rgb always
        // gives full alpha: red 255, green 128 and blue 0 give 0xFFFF8000, so any alpha in the
        // start colour is lost once a slider moves.
        color = Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
        preview.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        // Any click other than OK, such as Cancel, closes the dialog without reporting the colour.
        if (v == okButton && listener != null) {
            listener.setColor(color);
        }
        dismiss();
    }
}
