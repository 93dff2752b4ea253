/*
 * Builds the SMS form for a QR code with addressee and message inputs. onCreateView inflates the
 * layout, onActivityCreated binds the views and attaches an SmsTextWatcher to each input, and
 * onResume enables the sure button when both validity ints are nonzero. The import button checks
 * READ_CONTACTS and either shows a PermissionDialog or calls pickContact. A picked contact fills
 * only the addressee, through onActivityResult. onRequestPermissionsResult picks a contact once
 * nothing is denied, or opens the app settings screen, using rationaleShown across calls.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode;

import androidx.core.app.ActivityCompat;
import static barcode.tools.BarcodeUtils.getContactInfo;
import static barcode.tools.BarcodeUtils.pickContact;
import static barcode.tools.IntentUtils.bindClearButton;
import static barcode.tools.IntentUtils.getAppSettingsIntent;
import static barcode.tools.IntentUtils.focusInput;
import static barcode.tools.IntentUtils.setupContentInput;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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

import app.bridge.WrapperHolder;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;

import dialog.PermissionDialog;

import androidx.core.content.ContextCompat;

import ads.AdsPreferences;

import app.qrcode.watchers.SmsTextWatcher;

public class CreateSmsFragment extends Fragment implements View.OnClickListener {
    /**
     * appContext and qrActivity are assigned only after both getContext and getActivity are
     * non-null; onClick, onResume and the result callbacks use them with no check of their own.
     */
    public Context appContext;
    public CreateQrCodeActivity qrActivity;
    public View rootView;
    public ImageView importButton;
    public ImageView clearButton;
    public EditText addresseeInput;
    public EditText messageInput;
    public TextView inputCountView;
    /**
     * rationaleShown is set true on a denial that still allows a rationale, and cleared after a
     * no-rationale denial and on every onResume. While either flag is true, a no-rationale denial
     * does not open the settings screen.
     */
    public boolean rationaleShown, rationaleBlocked;
    /**
     * Zero means invalid; onResume enables the sure button only when both addresseeValidState and
     * messageValidState are nonzero.
     */
    public int addresseeValidState = 0;
    public int messageValidState = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are found before the null check, so they are set from rootView even when the
        // method returns early.
        clearButton = rootView.findViewById(R.id.create_sms_iv_clear);
        importButton = rootView.findViewById(R.id.create_sms_iv_import);
        addresseeInput = rootView.findViewById(R.id.create_sms_et_input_addressee);
        messageInput = rootView.findViewById(R.id.create_sms_et_input_message);
        inputCountView = rootView.findViewById(R.id.create_sms_tv_input_num);

        if (getContext() == null || getActivity() == null) {
            return;
        }
        appContext = getContext();
        qrActivity = (CreateQrCodeActivity) getActivity();
        focusInput(addresseeInput, qrActivity);
        // The clear button, setupContentInput and the count view belong to the message input; the
        // addressee input gets only a watcher, with index 0 where the message has 1.
        bindClearButton(messageInput, clearButton);
        setupContentInput(messageInput);
        addresseeInput.addTextChangedListener(new SmsTextWatcher(this, 0));
        messageInput.addTextChangedListener(new SmsTextWatcher(this, 1));
        importButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        rationaleShown = false;
        qrActivity.setSureButtonEnabled(addresseeValidState!=0&&messageValidState!=0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_sms, container, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == importButton) {
            int hasPermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS);
            // Without READ_CONTACTS the dialog is shown instead of picking. Picking then continues
            // only through onRequestPermissionsResult, once no result is denied.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {

                new PermissionDialog(appContext,
                        R.style.AlertDialogTheme,
                        getString(R.string.no_contact_permission),
                        getString(R.string.no_contact_permission_deny),
                        new WrapperHolder(this, 19)).show();


            } else {
                pickContact(qrActivity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 114 is read as a contact pick; other codes go only to super, and a
        // null data intent returns with the form unchanged.
        if (requestCode == 114) {
            if (data == null) {
                return;
            }
            Uri contactUri = data.getData();
            // Only index 1 of conInfo, the phone number in the order the contact form reads, is
            // used, so the array needs at least two entries; a null result changes nothing.
            String[] conInfo = getContactInfo(qrActivity, contactUri);
            if (conInfo != null) {
                addresseeInput.setText(conInfo[1]);
                // Puts the cursor after the filled number, so an 11-character number leaves it at
                // position 11.
                addresseeInput.setSelection(addresseeInput.getText().length());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 113) {
            // Results are scanned in order and the method returns at the first denial, so
            // pickContact runs only when every entry is granted or grantResults is empty.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    // Trace: a denial that still allows a rationale sets rationaleShown and
                    // returns. The next no-rationale denial is skipped because the flag is set,
                    // and clears it. The one after that opens settings.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(qrActivity, permissions[i]);
                    if (!showRationale) {
                        // Denied without a rationale to show: leave the app for the settings intent
                        if (!rationaleShown && !rationaleBlocked) {
                            // skipAppOpenAd is set before leaving the app for the settings screen.
                            AdsPreferences.getInstance(qrActivity.getApplication()).skipAppOpenAd = true;
                            Intent intent = getAppSettingsIntent(qrActivity);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Cleared after each no-rationale denial, so at most one such denial in a
                        // row is skipped before settings opens.
                        rationaleShown = false;
                    } else {
                        rationaleShown = true;
                    }
                    return;
                }
            }
            pickContact(qrActivity);
        }
    }

}
