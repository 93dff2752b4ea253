package ads;

import android.app.Application;

import com.fenvaro.promotion.ads.helper.AdsHelper;

/**
 * Stand-in for the promotion ads SDK's access point to its one AdsHelper per process (callers also
 * knew it as AdsAccess and under other packages). The helper it hands out shows no ad.
 */
public final class AdsPreferences {
    private static AdsHelper instance;

    public static synchronized AdsHelper getInstance(Application application) {
        if (instance == null || instance.application != application) {
            instance = new AdsHelper(application);
        }
        return instance;
    }
}
