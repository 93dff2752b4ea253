/*
 * Collects an area code and a phone number for a WhatsApp QR code in two fields. Each field is
 * watched by a WhatsappTextWatcher that gets this fragment and an index: 0 for the code and 1 for
 * the number. onResume enables the host's confirm button only when both stored lengths are
 * non-zero.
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

import app.qrcode.watchers.WhatsappTextWatcher;

import barcode.tools.IntentUtils;

public class CreateWhatsappFragment extends Fragment {

    public View rootView;
    public CreateQrCodeActivity activity;
    public Context context;
    public EditText areaCodeEditText;//区号
    public EditText phoneNumberEditText;//电话号码
    public TextView hintTextView;//提示信息
    /**
     * Both lengths start at 0, and this class only reads them, in onResume. Any update reaches
     * them through the public fields from outside the class.
     */
    public int areaCodeLength = 0;//区号长度
    public int phoneNumberLength = 0;//电话号码长度

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_whatsapp, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        areaCodeEditText = rootView.findViewById(R.id.create_whatsapp_et_area_code);
        phoneNumberEditText = rootView.findViewById(R.id.create_whatsapp_et_input_phone_number);
        hintTextView = rootView.findViewById(R.id.create_whatsapp_tv_hint);

        if (getContext() == null || getActivity() == null) return;
        context = getContext();
        activity = (CreateQrCodeActivity) getActivity();

        //set hint
        String hint = String.format(getString(R.string.create_whatsapp_hint),
                getString(R.string.whatsapp));
        hintTextView.setText(hint);

        //点击空白取消输入框焦点
        IntentUtils.hideKeyboardOnBlankClick(areaCodeEditText, activity);

        //区号监听
        areaCodeEditText.addTextChangedListener(new WhatsappTextWatcher(
                CreateWhatsappFragment.this, 0
        ));
        //电话号码监听
        phoneNumberEditText.addTextChangedListener(new WhatsappTextWatcher(
                CreateWhatsappFragment.this, 1
        ));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Either length at 0 disables the button. For example, a code of length 2 with no number
        // still leaves it off.
        if (areaCodeLength == 0 || phoneNumberLength == 0) {
            activity.setSureButtonEnabled(false);
        } else {
            activity.setSureButtonEnabled(true);
        }
    }
}
