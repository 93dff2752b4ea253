/*
 * Builds the Wi-Fi form: a network name, a password, and a choice of WPA, WEP or no security, held
 * in securityType with WPA as the default. Two WifiTextWatcher instances sit on the fields, each
 * given this fragment and index 0 for the name or 1 for the password. onClick switches the
 * security type, shows or hides the password row, and toggles whether the password is visible.
 * onResume and each security tap apply the same rule to the host's confirm button: the name is
 * always required, and the password only under WPA or WEP.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;

import app.qrcode.watchers.WifiTextWatcher;

import barcode.tools.IntentUtils;

public class CreateWifiFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public CreateQrCodeActivity activity;
    public ImageView clearButton;
    public EditText wifiNameEditText;
    public TextView wpaButton;
    public TextView wepButton;
    public TextView noneButton;
    public ImageView showPasswordButton;
    public EditText passwordEditText;
    /**
     * This is true while the password is masked, and it flips on each tap of the eye icon.
     */
    public boolean passwordHidden = true;
    public LinearLayout passwordLayout;
    /**
     * Holds "WPA", "WEP" or the localized none string. onResume compares it against that string
     * resource, so the none value must stay the resource text.
     */
    public String securityType;
    /**
     * Both lengths start at 0. This class reads them but never assigns them after that.
     */
    public int ssidLength = 0;//wifi名称长度
    public int passwordLength = 0;//wifi密码长度

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_wifi, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        clearButton = rootView.findViewById(R.id.create_wifi_iv_clear);
        wifiNameEditText = rootView.findViewById(R.id.create_wifi_et_wifi_name);
        wpaButton = rootView.findViewById(R.id.create_wifi_tv_mode_wpa);
        wepButton = rootView.findViewById(R.id.create_wifi_tv_mode_wep);
        noneButton = rootView.findViewById(R.id.create_wifi_tv_mode_none);
        passwordLayout = rootView.findViewById(R.id.create_wifi_ll_password);
        showPasswordButton = rootView.findViewById(R.id.create_wifi_iv_show_password);
        passwordEditText = rootView.findViewById(R.id.create_wifi_et_wifi_password);

        if (getContext() == null || getActivity() == null) return;
        activity = (CreateQrCodeActivity) getActivity();

        // The selected state and securityType are set together, so the highlighted button and the
        // stored type agree from the start.
        wpaButton.setSelected(true);//默认安全类型为WPA
        securityType = "WPA";
        //点击空白取消输入框焦点
        IntentUtils.hideKeyboardOnBlankClick(wifiNameEditText, activity);

        //清空编辑框
        IntentUtils.bindClearButton(wifiNameEditText, clearButton);

        //网络名称编辑框监听
        wifiNameEditText.addTextChangedListener(new WifiTextWatcher(
                CreateWifiFragment.this, 0
        ));
        //密码编辑框监听
        passwordEditText.addTextChangedListener(new WifiTextWatcher(
                CreateWifiFragment.this, 1
        ));

        wpaButton.setOnClickListener(this);
        wepButton.setOnClickListener(this);
        noneButton.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With no security, only the name matters. Otherwise both name and password must be
        // non-empty; for example, a name of length 4 with a password of length 0 under WPA
        // disables the button.
        if (securityType.equals(getString(R.string.none))) {
            if (ssidLength == 0) {
                activity.setSureButtonEnabled(false);
            } else {
                activity.setSureButtonEnabled(true);
            }
        } else {
            if (ssidLength == 0 || passwordLength == 0) {
                activity.setSureButtonEnabled(false);
            } else {
                activity.setSureButtonEnabled(true);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.create_wifi_tv_mode_wpa) {
            // The selection and type change only when WPA isn't already chosen. The lines below
            // always run, so a repeat tap still rechecks visibility and the button.
            if (!wpaButton.isSelected()) {
                wpaButton.setSelected(true);
                wepButton.setSelected(false);
                noneButton.setSelected(false);
                //设置安全类型为WPA
                securityType = "WPA";
            }
            // Leaving the none mode brings back the password field and its row, which that mode
            // hid.
            if (passwordEditText.getVisibility() == View.GONE) {
                passwordEditText.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.VISIBLE);
            }
            if (ssidLength == 0 || passwordLength == 0) {
                activity.setSureButtonEnabled(false);
            } else {
                activity.setSureButtonEnabled(true);
            }

        } else if (view.getId() == R.id.create_wifi_tv_mode_wep) {
            if (!wepButton.isSelected()) {
                wepButton.setSelected(true);
                wpaButton.setSelected(false);
                noneButton.setSelected(false);
                //设置安全类型为WEP
                securityType = "WEP";
            }
            if (passwordEditText.getVisibility() == View.GONE) {
                passwordEditText.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.VISIBLE);
            }
            if (ssidLength == 0 || passwordLength == 0) {
                activity.setSureButtonEnabled(false);
            } else {
                activity.setSureButtonEnabled(true);
            }
        } else if (view.getId() == R.id.create_wifi_tv_mode_none) {
            if (!noneButton.isSelected()) {
                // Clearing the other two buttons keeps exactly one mode selected.
                noneButton.setSelected(true);
                wpaButton.setSelected(false);
                wepButton.setSelected(false);
                //设置安全类型为none
                securityType = getString(R.string.none);
            }
            // The hidden password keeps its text and passwordLength, but the check below ignores
            // them.
            if (passwordEditText.getVisibility() == View.VISIBLE) {
                passwordEditText.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
            }

            if (ssidLength == 0) {
                activity.setSureButtonEnabled(false);
            } else {
                activity.setSureButtonEnabled(true);
            }

        } else if (view.getId() == R.id.create_wifi_iv_show_password) {
            if (passwordHidden) {
                // Both variations keep TYPE_CLASS_TEXT, because a variation flag on its own
                // carries no input class.
                passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                showPasswordButton.setImageResource(R.drawable.ic_create_ic_visible);
                passwordHidden = false;
            } else {
                passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                showPasswordButton.setImageResource(R.drawable.ic_create_ic_invisible);
                passwordHidden = true;
            }
            //光标移到末尾
            passwordEditText.setSelection(passwordEditText.getText().length());
        }
    }
}
