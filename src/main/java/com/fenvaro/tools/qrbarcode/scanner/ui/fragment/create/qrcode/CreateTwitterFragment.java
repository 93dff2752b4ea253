/*
 * Shows a single-field Twitter form on the create-QR screen. The view is inflated in onCreateView
 * and wired up in onActivityCreated, and the host CreateQrCodeActivity's confirm button is set
 * again on every resume. Text changes go to a FormTextWatcher built with this fragment and the
 * code 9.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;

import barcode.tools.IntentUtils;
import app.qrcode.watchers.FormTextWatcher;

public class CreateTwitterFragment extends Fragment {

    public View rootView;
    public CreateQrCodeActivity activity;
    public Context context;
    public EditText inputEditText;
    public TextView modeTypeView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_switch_mode, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up before the null check, so they are bound even when the host is
        // missing and the rest of setup is skipped.
        modeTypeView = rootView.findViewById(R.id.create_switch_mode_tv_type);
        inputEditText = rootView.findViewById(R.id.create_switch_mode_et_input);

        if (getContext() == null || getActivity() == null) return;
        context = getContext();
        activity = (CreateQrCodeActivity) getActivity();

        //set type
        modeTypeView.setText(R.string.twitter);
        //set hint
        String hint = getString(R.string.username_line) + "/" + getString(R.string.url);
        inputEditText.setHint(hint);

        //点击空白取消输入框焦点
        IntentUtils.hideKeyboardOnBlankClick(inputEditText, activity);

        //edittext数据监听
        inputEditText.addTextChangedListener(new FormTextWatcher(
                CreateTwitterFragment.this, 9
        ));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Trimming makes whitespace-only input count as empty, so "   " keeps the button disabled.
        // This restores the right button state whenever the user comes back to this page.
        if (inputEditText.getText().toString().trim().length() == 0) {
            activity.setSureButtonEnabled(false);
        } else {
            activity.setSureButtonEnabled(true);
        }
    }
}
