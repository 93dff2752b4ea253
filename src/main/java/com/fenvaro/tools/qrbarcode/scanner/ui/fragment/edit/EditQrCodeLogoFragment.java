/*
 * Lets the user put a logo in the middle of the QR code, either from a fixed grid of icons or from
 * an image chosen in the system picker. The icon ids and the LogoGiftAdapter are set up in
 * onActivityCreated, and the adapter calls back into this fragment through its host field. The
 * permission result for request 1 opens the picker or sends the user to the app settings, and the
 * picked image comes back through onActivityResult under request 100. There it is decoded, handed
 * to the activity's applyLogo, and the gallery tile is marked as selected.
 */
package com.fenvaro.tools.qrbarcode.scanner.ui.fragment.edit;

import ads.AdsPreferences;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.tools.qrbarcode.scanner.R;
import com.fenvaro.tools.qrbarcode.scanner.ui.activity.EditQrCodeActivity;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import app.barcode.ui.LogoGiftAdapter;

import barcode.tools.IntentUtils;

public class EditQrCodeLogoFragment extends Fragment {
    public Context context;
    public View rootView;
    public EditQrCodeActivity activity;
    public RecyclerView logoRecyclerView;
    public LogoGiftAdapter logoAdapter;
    /**
     * Set when the system would show a rationale for a denied permission; cleared in onResume and
     * after the settings branch runs.
     */
    public boolean permissionRationaleShown;
    public boolean permissionDenied;

    /**
     * Index 0 is the no-logo icon and index 1 the gallery icon; onActivityResult relies on index 1
     * being the gallery tile.
     */
    public final ArrayList<Integer> logoIconIds = new ArrayList<>();
    public ArrayList<TextView> logoViews = new ArrayList<>();

    public final void openGallery() {
        Application application = activity.getApplication();
        // Flagged before leaving the app so that coming back from the picker does not count as a
        // normal return to the app.
        AdsPreferences.getInstance(application).skipAppOpenAd = true;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The code 100 must match the check in onActivityResult, or the picked image is ignored.
        startActivityForResult(intent, 100);
    }

    @Override
    public final void onResume() {
        super.onResume();
        permissionRationaleShown = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first denied permission is handled before returning, and if grantResults is
        // empty the loop is skipped and the gallery opens.
        if (requestCode == 1) {
            int index = 0;
            for (int status : grantResults) {
                if (status == PackageManager.PERMISSION_DENIED) {
                    // No rationale means the user can no longer be asked in a dialog, so the app
                    // settings screen is opened instead, unless a rationale was already shown.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])) {
                        if (!permissionRationaleShown && !permissionDenied) {
                            Application application = activity.getApplication();
                            AdsPreferences.getInstance(application).skipAppOpenAd = true;

                            Intent intent = IntentUtils.getAppSettingsIntent(activity);
                            try {
                                // Starting the settings screen can throw if nothing handles the
                                // intent; the exception is only logged.
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        permissionRationaleShown = false;
                    } else {
                        permissionRationaleShown = true;
                    }
                    return;
                }
                index++;
            }
            openGallery();
        }
    }

    public final void updateSelection(int logoId, boolean isCurrent) {
        for (int i = 0; i < logoViews.size(); i++) {
            TextView v = logoViews.get(i);
            // A view is selected only when its id matches and isCurrent is true, so passing false
            // clears every tile.
            v.setSelected(logoId == logoIconIds.get(i) && isCurrent);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && data != null) {
            final Uri uri = data.getData();
            if (uri == null)
                return;

            Bitmap logo = null;
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This bounds-only pass fills options with the image size; its return value is not
            // used.
            IntentUtils.decodeBitmap(context, uri, options);

            options.inJustDecodeBounds = false;
            try {
                // Decoding errors, including Throwable subclasses such as OutOfMemoryError, leave
                // logo null, and the method then returns without changing anything.
                logo = IntentUtils.decodeBitmap(context, uri, options);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (logo == null)
                return;
            // Copies into a mutable ARGB_8888 bitmap before it reaches applyLogo.
            logo = logo.copy(Bitmap.Config.ARGB_8888, true);

            activity.applyLogo(logo);

            // Update user selected logo items
            updateSelection(0, false);
            // Index 1 matches the gallery icon in logoIconIds, so the gallery tile shows as chosen
            // after every other tile is cleared.
            logoViews.get(1).setSelected(true);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        logoRecyclerView = rootView.findViewById(R.id.logo_recycler_view_logo);

        if (getContext() == null || getActivity() == null)
            return;

        context = getContext();
        activity = (EditQrCodeActivity) getActivity();

        // Initialize logo icon list
        logoIconIds.add(R.drawable.ic_edit_ic_none);
        logoIconIds.add(R.drawable.ic_edit_ic_gallery);
        logoIconIds.add(R.drawable.ic_create_btn_facebook);
        logoIconIds.add(R.drawable.ic_create_btn_youtube);
        logoIconIds.add(R.drawable.ic_create_btn_instagram);
        logoIconIds.add(R.drawable.ic_create_btn_twitter);
        logoIconIds.add(R.drawable.ic_create_btn_paypal);
        logoIconIds.add(R.drawable.ic_create_btn_whatsapp);
        logoIconIds.add(R.drawable.ic_create_btn_wifi);
        logoIconIds.add(R.drawable.ic_create_btn_tel);
        logoIconIds.add(R.drawable.ic_create_btn_contact);

        // Five columns, so the eleven icons fill two full rows and one icon on a third row.
        logoRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        LogoGiftAdapter adapter = new LogoGiftAdapter();
        adapter.data = new ArrayList<>();
        adapter.context = context;
        adapter.items = logoIconIds;
        logoAdapter = adapter;
        logoRecyclerView.setAdapter(adapter);
        // host is set after setAdapter, so the adapter has no fragment to call back until this
        // line runs.
        logoAdapter.host = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_qrcode_logo, container, false);
        return rootView;
    }
}
