/*
 * Builds the PayPal entry form for a QR code on the shared switch-mode layout. onActivityCreated
 * labels the view as PayPal, sets a hint of a link string and a username string joined by a slash,
 * focuses the input and attaches a FormTextWatcher. onResume enables the sure button from the
 * trimmed text.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode;

import static barcode.tools.IntentUtils.focusInput;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;
import app.qrcode.watchers.FormTextWatcher;

public class CreatePaypalFragment extends Fragment {
    public Context appContext;
    public CreateQrCodeActivity qrActivity;
    public View rootView;
    public TextView modeTypeView;
    public EditText modeInput;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound before the null check, so the fields are filled from rootView, which
        // onCreateView set, even when the method returns early.
        modeTypeView = rootView.findViewById(R.id.create_switch_mode_tv_type);
        modeInput = rootView.findViewById(R.id.create_switch_mode_et_input);
        if (getContext() == null || getActivity() == null) {
            return;
        }
        appContext = getContext();
        qrActivity = (CreateQrCodeActivity) getActivity();
        modeTypeView.setText(R.string.paypal);
        // The hint concatenates the paypal_me_link and qr_bar_code_username strings with "/"
        // between them.
        modeInput.setHint(getString(R.string.paypal_me_link) + "/" + getString(R.string.qr_bar_code_username));
        focusInput(modeInput, qrActivity);
        modeInput.addTextChangedListener(new FormTextWatcher(this, 6));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trimming first means input of only spaces leaves the button disabled; for example "  "
        // gives length 0.
        qrActivity.setSureButtonEnabled(modeInput.getText().toString().trim().length() != 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is shared with the Facebook and Instagram forms; only the label and hint set
        // above differ.
        rootView = inflater.inflate(R.layout.fragment_create_switch_mode, container, false);
        return rootView;
    }

}
