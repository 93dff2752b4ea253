/*
 * Builds the website form for the create-QR screen: one URL field, three shortcut buttons that
 * edit its text, a clear button, and a keyboard that opens during setup. onActivityCreated binds
 * the views and listeners, and onClick rewrites the field in place. onResume turns the host's
 * confirm button on or off depending on whether the trimmed text is empty. Text changes are passed
 * to a FormTextWatcher built with this fragment and the code 10.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;

import barcode.tools.IntentUtils;
import app.qrcode.watchers.FormTextWatcher;

public class CreateWebsiteFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public CreateQrCodeActivity activity;
    public ImageView clearButton;
    public EditText inputEditText;
    /**
     * Its label shows the scheme that a tap will switch to, not the one already in the field.
     */
    public TextView httpsToggleView;
    public TextView wwwButton;
    public TextView comButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_website, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        clearButton = rootView.findViewById(R.id.create_website_iv_clear);
        inputEditText = rootView.findViewById(R.id.create_website_et_input);
        httpsToggleView = rootView.findViewById(R.id.create_website_tv_https);
        wwwButton = rootView.findViewById(R.id.create_website_tv_www);
        comButton = rootView.findViewById(R.id.create_website_tv_com);

        if (getContext() == null || getActivity() == null) return;
        activity = (CreateQrCodeActivity) getActivity();

        //点击空白取消输入框焦点
        IntentUtils.hideKeyboardOnBlankClick(inputEditText, activity);

        //清空编辑框
        IntentUtils.bindClearButton(inputEditText, clearButton);

        //弹出软键盘
        IntentUtils.focusInput(inputEditText, activity);

        //edittext数据监听
        inputEditText.addTextChangedListener(new FormTextWatcher(
                CreateWebsiteFragment.this, 10
        ));

        httpsToggleView.setOnClickListener(this);
        wwwButton.setOnClickListener(this);
        comButton.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Whitespace-only input is treated as empty, which keeps the confirm button off.
        if (inputEditText.getText().toString().trim().length() == 0) {
            activity.setSureButtonEnabled(false);
        } else {
            activity.setSureButtonEnabled(true);
        }
    }

    @Override
    public final void onClick(View view) {
        // The text is read once, before the branch, so each check below sees the field as it was
        // before this tap.
        String inputType = inputEditText.getText().toString();
        // The scheme button acts in only three cases. In any other case, such as non-empty text
        // with no scheme, a tap does nothing.
        if (view.getId() == R.id.create_website_tv_https) {
            String httpsType = httpsToggleView.getText().toString();
            if (inputType.contains("http://") && httpsType.equals("https://")) {
                inputEditText.getText().insert(4, "s");
                httpsToggleView.setText("http://");
            } else if (inputType.contains("https://") && httpsType.equals("http://")) {
                inputEditText.getText().delete(4, 5);
                httpsToggleView.setText("https://");
            } else if (inputType.equals("")) {
                //edittext获取光标位置
                int cursorPosition = inputEditText.getSelectionStart();
                //在光标的位置插入字符
                inputEditText.getText().insert(cursorPosition, httpsType);
                // On an empty field, the label's scheme is inserted at the cursor and then the
                // label flips, so it again names the other scheme.
                if (httpsType.equals("https://")) {
                    httpsToggleView.setText("http://");
                } else {
                    httpsToggleView.setText("https://");
                }
            }
        } else if (view.getId() == R.id.create_website_tv_www) {
            if (!inputType.contains("www.")) {
                //edittext获取光标位置
                int cursorPosition = inputEditText.getSelectionStart();
                //在光标的位置插入字符
                inputEditText.getText().insert(cursorPosition, "www.");
            }
        } else if (view.getId() == R.id.create_website_tv_com) {
            // The same rule applies to ".com". Text already holding ".com" anywhere, such as
            // "a.com.cn", gets nothing more.
            if (!inputType.contains(".com")) {
                //edittext获取光标位置
                int cursorPosition = inputEditText.getSelectionStart();
                //在光标的位置插入字符
                inputEditText.getText().insert(cursorPosition, ".com");
            }
        }
    }

}
