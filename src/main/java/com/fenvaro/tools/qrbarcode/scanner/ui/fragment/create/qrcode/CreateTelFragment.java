/*
 * Builds the phone-number form for a QR code with one input and an import button.
 * onActivityCreated binds both views, focuses the input and attaches a FormTextWatcher, and
 * onResume enables the sure button from the trimmed text. The import button checks READ_CONTACTS
 * and either shows a PermissionDialog or calls pickContact, and the picked contact's phone fills
 * the input in onActivityResult. onRequestPermissionsResult picks the contact when nothing is
 * denied, or opens the app settings screen, using rationaleShown across calls.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.create.qrcode;

import androidx.core.app.ActivityCompat;
import static barcode.tools.BarcodeUtils.getContactInfo;
import static barcode.tools.BarcodeUtils.pickContact;
import static barcode.tools.IntentUtils.getAppSettingsIntent;
import static barcode.tools.IntentUtils.focusInput;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.bridge.NameSaveListener;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;
import app.qrcode.watchers.FormTextWatcher;

import dialog.PermissionDialog;

import androidx.core.content.ContextCompat;

import ads.AdsPreferences;

public class CreateTelFragment extends Fragment implements View.OnClickListener {
    /**
     * appContext and qrActivity are set only when getContext and getActivity are both non-null;
     * onClick, onResume and the result callbacks read them with no check of their own.
     */
    public Context appContext;
    public CreateQrCodeActivity qrActivity;
    public View rootView;
    public EditText phoneInput;
    public ImageView importButton;
    /**
     * rationaleShown is set on a denial that still allows a rationale and cleared after a
     * no-rationale denial and on every onResume. Either flag being true stops a no-rationale
     * denial from opening settings.
     */
    public boolean rationaleShown, rationaleBlocked;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound before the null check, from the rootView that onCreateView assigned.
        phoneInput = rootView.findViewById(R.id.create_tel_et_input_phone_num);
        importButton = rootView.findViewById(R.id.create_tel_iv_import);

        if (getContext() == null || getActivity() == null) {
            return;
        }
        appContext = getContext();
        qrActivity = (CreateQrCodeActivity) getActivity();
        focusInput(phoneInput, qrActivity);
        phoneInput.addTextChangedListener(new FormTextWatcher(this, 7));
        importButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        rationaleShown = false;
        // Unlike the contact and SMS forms, this uses no validity int: the button is enabled
        // whenever the trimmed number is non-empty, so "  " disables it.
        qrActivity.setSureButtonEnabled(phoneInput.getText().toString().trim().length() != 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_tel, container, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == importButton) {
            int hasPermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS);
            // Without the permission the dialog is shown instead; the pick then happens only
            // through onRequestPermissionsResult, once no result is denied.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {

                new PermissionDialog(appContext,
                        R.style.AlertDialogTheme,
                        getString(R.string.no_contact_permission),
                        getString(R.string.no_contact_permission_deny),
                        new NameSaveListener(this, 21)).show();


            } else {
                pickContact(qrActivity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 114 is treated as a contact pick; other codes reach only super, and a
        // null data intent returns without changes.
        if (requestCode == 114) {
            if (data == null) {
                return;
            }
            Uri contactUri = data.getData();
            // Index 1 of conInfo, the phone number in the order the contact form reads, is used,
            // so the array must have at least two entries; a null result leaves the input as it
            // was.
            String[] conInfo = getContactInfo(qrActivity, contactUri);
            if (conInfo != null) {
               phoneInput.setText(conInfo[1]);
                // Moves the cursor to the end of the filled number; setText has already fired the
                // FormTextWatcher as typing would.
                phoneInput.setSelection(phoneInput.getText().length());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 113) {
            // Returns at the first denied entry, so pickContact is reached only when all entries
            // are granted or grantResults is empty.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    // Trace: a denial that allows a rationale sets rationaleShown and returns. The
                    // following no-rationale denial is skipped and clears the flag. The next one
                    // opens settings.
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
                        // Reset after every no-rationale denial, so at most one denial in a row is
                        // skipped before the settings screen opens.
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
