package ads.revenue;

import android.content.Context;

import functions.ValueProvider;

import rc.j_2;

/**
 * Supplies the lazily opened preferences file named "AdmobAdValueCollect";
 * AdRevenueStore.appContext must be set before the first read.
 */
public final class AdValuePrefsProvider implements ValueProvider {
    @Override
    public final Object getPrefs() {
        Context context = AdRevenueStore.appContext;
        if (context != null) {
            return context.getSharedPreferences("AdmobAdValueCollect", 0);
        }
        // Reached only when appContext was never assigned; j_2.m is handed the name "context" and
        // the throw follows it.
        j_2.m("context");
        throw null;
    }
}
