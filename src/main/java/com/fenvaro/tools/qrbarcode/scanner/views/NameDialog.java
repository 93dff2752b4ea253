/*
 * A dialog that asks for a name: it shows the given title, start text and button label, focuses
 * the input when shown, and on the save button passes the trimmed text to the listener. Both
 * buttons close it.
 */
package com.fenvaro.tools.qrbarcode.scanner.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.TaskRunner;

import com.fenvaro.tools.qrbarcode.scanner.R;

/**
 * Asks for a name (a code's description) with the given title, start text and button label; the
 * button hands the trimmed text to the listener.
 */
public class NameDialog extends Dialog implements View.OnClickListener {

    public interface NameSaveListener {
        void onSave(String name);
    }

    public final Context hostContext;
    public final NameSaveListener listener;
    public EditText nameInput;

    public NameDialog(Context context, Activity activity, String title, String text, String button, NameSaveListener listener) {
        super(context);
        this.hostContext = context;
        this.listener = listener;
        setContentView(R.layout.dialog_name);
        ((TextView) findViewById(R.id.dialog_name_tv_title)).setText(title);
        nameInput = findViewById(R.id.dialog_name_et_input);
        nameInput.setText(text);
        // The cursor goes to the end of the start text; a null text leaves the field empty with
        // the cursor at its start.
        if (text != null) {
            nameInput.setSelection(text.length());
        }
        TextView saveButton = findViewById(R.id.dialog_name_tv_save);
        saveButton.setText(button);
        saveButton.setOnClickListener(this);
        findViewById(R.id.dialog_name_tv_cancel).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        nameInput.requestFocus();
        // The task is posted after super.show(), so it runs once the dialog's window is up and the
        // field has focus.
        nameInput.post(new TaskRunner(this, 12));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_name_tv_save) {
            // The trimmed text may be empty; the listener still receives it.
            listener.onSave(nameInput.getText().toString().trim());
        }
        dismiss();
    }
}
