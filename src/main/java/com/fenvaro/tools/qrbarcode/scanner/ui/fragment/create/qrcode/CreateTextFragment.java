/*
 * Builds the plain-text form for a QR code with one multi-line input, a clear button, a paste
 * button and a character-count view. onActivityCreated binds the views, focuses the input,
 * attaches a FormTextWatcher, posts a TaskRunner to the window's decor view and sets a
 * ClickActionListener on the paste button. onResume enables the activity's sure button only when
 * the trimmed text is non-empty.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode;

import static barcode.tools.IntentUtils.bindClearButton;
import static barcode.tools.IntentUtils.focusInput;
import static barcode.tools.IntentUtils.setupContentInput;

import ads.ClickActionListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.TaskRunner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;
import app.qrcode.watchers.FormTextWatcher;

/**
 * Form for a plain-text QR code. It has no Context field; getContext is only checked for null
 * below.
 */
public class CreateTextFragment extends Fragment {
    public CreateQrCodeActivity qrActivity;
    public View rootView;
    public ImageView clearButton;
    public EditText textInput;
    public ImageView pasteButton;
    public TextView inputCountView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are found before the null check, so these fields are set from rootView even
        // when the method returns early.
        clearButton = rootView.findViewById(R.id.create_text_iv_clear);
        textInput = rootView.findViewById(R.id.create_text_et_input);
        pasteButton = rootView.findViewById(R.id.create_text_iv_paste);
        inputCountView = rootView.findViewById(R.id.create_text_tv_input_num);
        if (getContext() == null || getActivity() == null) {
            return;
        }
        qrActivity = (CreateQrCodeActivity) getActivity();

        focusInput(textInput,qrActivity);
        bindClearButton(textInput,clearButton);
        setupContentInput(textInput);
        // The FormTextWatcher receives the fragment itself, where the contact form passes the
        // count view.
        textInput.addTextChangedListener(new FormTextWatcher(this, 8));

        Window window = qrActivity.getWindow();
        // post queues the runnable on the decor view's message queue, so it runs after
        // onActivityCreated returns rather than inside it.
        window.getDecorView().post(new TaskRunner(this, 10));
        pasteButton.setOnClickListener(new ClickActionListener(this, 5));
    }

    @Override
    public void onResume() {
        super.onResume();
        // textInput stays null until onActivityCreated has run, so before that the method leaves
        // the button state alone.
        if (textInput == null)
            return;

        if (textInput.getText() == null) {
            qrActivity.setSureButtonEnabled(false);
        } else {

            // The text is trimmed before the empty check, so input of only spaces or newlines
            // leaves the button disabled, while "a " enables it.
            qrActivity.setSureButtonEnabled(!TextUtils.isEmpty(textInput.getText().toString().trim()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_text, container, false);
        return rootView;
    }

}
