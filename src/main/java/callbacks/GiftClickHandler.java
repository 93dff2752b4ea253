package callbacks;

import android.content.SharedPreferences;

import com.bumptech.glide.e_2;

import gift.GiftItem;
import net.fenvaro.android.xmlparser.gift.GiftGameFragment;

/**
 * A tap on a recommended app: it counts as seen from now on (no more "new" badge) and its store
 * page opens.
 */
public final class GiftClickHandler {
    public final GiftGameFragment fragment;
    public final SharedPreferences preferences;

    public GiftClickHandler(int kind, GiftGameFragment fragment, SharedPreferences preferences) {
        this.fragment = fragment;
        this.preferences = preferences;
    }

    public void onGiftClicked(GiftItem gift) {
        // apply writes to disk later but updates the in-memory value now, so the list refreshed
        // next already sees the gift as seen.
        preferences.edit().putBoolean(gift.packageName, true).apply();
        fragment.adapter.notifyDataSetChanged();
        e_2.openPlayStoreListing(fragment.requireActivity(), gift.packageName,
                "&referrer=utm_source%3Dexampleco_gift_" + e_2.getCategoryName() + "%26utm_medium%3Dclick_download");
    }
}
