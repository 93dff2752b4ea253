/*
 * Builds the email form for a QR code with address, subject and content inputs. onCreateView
 * inflates the layout, onActivityCreated binds the views and gives each input an EmailTextWatcher
 * with its own index, and onResume enables the activity's sure button only when all three validity
 * ints are nonzero.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode;

import static barcode.tools.IntentUtils.bindClearButton;
import static barcode.tools.IntentUtils.focusInput;
import static barcode.tools.IntentUtils.setupContentInput;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;

import app.qrcode.watchers.EmailTextWatcher;

public class CreateEmailFragment extends Fragment {
    public Context appContext;
    public CreateQrCodeActivity qrActivity;
    public View rootView;
    public ImageView clearButton;
    public EditText emailInput;
    public EditText subjectInput;
    public EditText contentInput;
    public TextView inputCountView;
    /**
     * Zero counts as invalid; with the states 1, 1 and 0 the sure button stays disabled in
     * onResume.
     */
    public int emailValidState = 0;
    public int subjectValidState = 0;
    public int contentValidState = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are looked up before the null check, so these fields are set from rootView,
        // which onCreateView assigned, even when getContext or getActivity is null.
        clearButton = rootView.findViewById(R.id.create_email_iv_clear);
        emailInput = rootView.findViewById(R.id.create_email_et_input_email);
        subjectInput = rootView.findViewById(R.id.create_email_et_input_subject);
        contentInput = rootView.findViewById(R.id.create_email_et_input_content);
        inputCountView = rootView.findViewById(R.id.create_email_tv_input_num);

        if (getContext() == null || getActivity() == null) {
            return;
        }
        appContext = getContext();
        qrActivity = (CreateQrCodeActivity) getActivity();
        focusInput(emailInput, qrActivity);
        // Only the content input gets the clear button and the setupContentInput treatment;
        // address and subject just get watchers.
        bindClearButton(contentInput, clearButton);
        setupContentInput(contentInput);
        emailInput.addTextChangedListener(new EmailTextWatcher(this, 0));
        subjectInput.addTextChangedListener(new EmailTextWatcher(this, 1));
        contentInput.addTextChangedListener(new EmailTextWatcher(this, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The condition is an AND of all three states, so a single empty or invalid field keeps
        // the sure button disabled when the fragment resumes.
        qrActivity.setSureButtonEnabled(emailValidState!=0&&subjectValidState!=0&&contentValidState!=0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_email, container, false);
        return rootView;
    }

}
