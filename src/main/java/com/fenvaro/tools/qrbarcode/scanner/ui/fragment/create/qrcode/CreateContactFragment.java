/*
 * Builds the contact form for a QR code inside CreateQrCodeActivity, with inputs for name, phone,
 * email, company, title, address and note. onCreateView inflates the layout, onActivityCreated
 * binds the views and attaches watchers, and onResume enables the activity's sure button from the
 * two validity ints. The import button checks READ_CONTACTS: without it a PermissionDialog is
 * shown, with it pickContact is called. A picked contact comes back through onActivityResult and
 * fills name, phone and email. onRequestPermissionsResult either picks a contact or opens the app
 * settings screen, using rationaleShown across calls.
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

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.CreateQrCodeActivity;
import app.qrcode.watchers.FormTextWatcher;

import dialog.PermissionDialog;

import app.scanner.MultiTypeHolder;

import androidx.core.content.ContextCompat;

import ads.AdsPreferences;

import app.qrcode.watchers.ContactTextWatcher;

public class CreateContactFragment extends Fragment implements View.OnClickListener {
    /**
     * appContext and qrActivity are assigned together in onActivityCreated, and only when both
     * getContext and getActivity are non-null; every later method reads them without its own null
     * check.
     */
    public Context appContext;
    public CreateQrCodeActivity qrActivity;
    public View rootView;
    public ImageView importButton;
    public ImageView clearButton;
    public EditText nameInput;
    public EditText phoneInput;
    public EditText emailInput;
    public EditText companyInput;
    public EditText titleInput;
    public EditText addressInput;
    public EditText noteInput;
    public TextView inputCountView;
    /**
     * rationaleShown becomes true when a denial still allows a rationale, and is reset to false
     * after a no-rationale denial and on every onResume. While either flag is true, a no-rationale
     * denial does not open the settings screen.
     */
    public boolean rationaleShown, rationaleBlocked;
    /**
     * Zero counts as invalid and any other value as valid; onResume enables the sure button only
     * when both nameValidState and phoneValidState are nonzero, so the pair 1 and 0 leaves it
     * disabled.
     */
    public int nameValidState = 0;
    public int phoneValidState = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up before the null check, so these fields are filled from rootView,
        // which onCreateView assigned earlier in the lifecycle, even when the method returns
        // early.
        clearButton = rootView.findViewById(R.id.create_contact_iv_clear);
        importButton = rootView.findViewById(R.id.create_contact_iv_import);
        nameInput = rootView.findViewById(R.id.create_contact_et_input_name);
        phoneInput = rootView.findViewById(R.id.create_contact_et_input_phone_num);
        emailInput = rootView.findViewById(R.id.create_contact_et_input_email);
        companyInput = rootView.findViewById(R.id.create_contact_et_input_company);
        titleInput = rootView.findViewById(R.id.create_contact_et_input_title);
        addressInput = rootView.findViewById(R.id.create_contact_et_input_address);
        noteInput = rootView.findViewById(R.id.create_contact_et_input_note);
        inputCountView = rootView.findViewById(R.id.create_contact_tv_input_num);

        if (getContext() == null || getActivity() == null) {
            return;
        }
        appContext = getContext();
        qrActivity = (CreateQrCodeActivity) getActivity();
        focusInput(nameInput, qrActivity);
        noteInput.addTextChangedListener(new FormTextWatcher(inputCountView,14));
        bindClearButton(noteInput, clearButton);
        setupContentInput(noteInput);
        // Of the seven inputs only name and phone get a ContactTextWatcher, each with its own
        // index (0 and 1), and note gets the FormTextWatcher tied to inputCountView.
        nameInput.addTextChangedListener(new ContactTextWatcher(this, 0));
        phoneInput.addTextChangedListener(new ContactTextWatcher(this, 1));
        importButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        rationaleShown = false;
        qrActivity.setSureButtonEnabled(nameValidState!=0&&phoneValidState!=0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_create_contact, container, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == importButton) {
            int hasPermission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_CONTACTS);
            // Without READ_CONTACTS the dialog is shown and no contact is picked; a later
            // permission result reaches onRequestPermissionsResult, which picks the contact once
            // nothing is denied.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {

                new PermissionDialog(appContext,
                        R.style.AlertDialogTheme,
                        getString(R.string.no_contact_permission),
                        getString(R.string.no_contact_permission_deny),
                        new MultiTypeHolder(this, 20)).show();


            } else {
                pickContact(qrActivity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 114 is handled; with any other code the result goes only to super, and
        // a null data intent returns without touching the form.
        if (requestCode == 114) {
            if (data == null) {
                return;
            }
            Uri contactUri = data.getData();
            // conInfo is read by position, with 0 as name, 1 as phone and 2 as email, so it must
            // hold at least three entries; a null result leaves all inputs unchanged. setText on
            // name and phone fires their watchers just as typing would.
            String[] conInfo = getContactInfo(qrActivity, contactUri);
            if (conInfo != null) {
                nameInput.setText(conInfo[0]);
                phoneInput.setText(conInfo[1]);
                emailInput.setText(conInfo[2]);
                // Moves the cursor to the end of the filled name, so for a three-letter name it
                // lands at position 3.
                nameInput.setSelection(nameInput.getText().length());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 113) {
            // Results are scanned in order, and the method returns at the first denied entry.
            // pickContact runs only when no entry is denied, which includes an empty grantResults
            // array.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    // Trace: a first denial that still allows a rationale sets rationaleShown to
                    // true and returns. A later denial with no rationale then skips the settings
                    // screen because the flag is true, and resets it. The denial after that opens
                    // settings.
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
                        // Reset after every no-rationale denial, so only one denial in a row is
                        // skipped.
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
