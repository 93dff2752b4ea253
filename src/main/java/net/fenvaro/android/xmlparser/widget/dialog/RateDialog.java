/*
 * Rating dialog fragment. showDialog stores the package to rate in the fragment arguments, and
 * onCreateView routes clicks on all five stars to this fragment. onClick maps the tapped star to a
 * count, and the count chooses between the store and the feedback form. The package is read back
 * from the arguments at click time because arguments survive recreation.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.utils.StoreUtils;
import net.fenvaro.promotionsdk.R;

/**
 * Five stars: four or five open the store page to rate, fewer open the feedback form.
 */
public class RateDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The order matters: a star's index plus one is its count.
     */
    private static final int[] STAR_IDS = {R.id.promotion_rate_star_1, R.id.promotion_rate_star_2,
            R.id.promotion_rate_star_3, R.id.promotion_rate_star_4, R.id.promotion_rate_star_5};

    /** packageName "" rates this app. */
    public static void showDialog(FragmentManager fragmentManager, String email, String packageName) {
        RateDialog dialog = new RateDialog();
        Bundle args = new Bundle();
        args.putString("package_name", packageName);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "RateDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.promotion_dialog_rate, container, false);
        for (int id : STAR_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int stars = 1;
        // Walks STAR_IDS until it finds the tapped id. Tapping the fourth star runs the loop body
        // three times and ends at stars = 4.
        while (STAR_IDS[stars - 1] != v.getId()) {
            stars++;
        }
        if (stars >= 4) {
            String packageName = requireArguments().getString("package_name");
            // A null or empty package rates this app. Any other value opens that package's store
            // page.
            if (packageName == null || packageName.isEmpty()) {
                StoreUtils.rateApp(requireActivity());
            } else {
                StoreUtils.openStorePage(requireActivity(), packageName);
            }
            // Stores APP_RATE as true in the default shared preferences, but only on the store
            // path. A low rating leaves it unset.
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("APP_RATE", true).apply();
        } else {
            startActivity(new Intent(requireContext(), FeedbackActivity.class));
        }
        // dismissAllowingStateLoss avoids an exception if the state was already saved when a star
        // is tapped.
        dismissAllowingStateLoss();
    }
}
