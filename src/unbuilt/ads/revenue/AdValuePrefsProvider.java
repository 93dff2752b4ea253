package ads.revenue;

import android.content.Context;

import functions.ValueProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies the lazily opened preferences file named "AdmobAdValueCollect";
 * AdRevenueStore.appContext must be set before the first read.
 */
public final class AdValuePrefsProvider implements ValueProvider {
    @Override
    public final Object getPrefs() {
        Context context = AdRevenueStore.appContext;
        if (context != null) {
            return context.getSharedPreferences("AdmobAdValueCollect", Context.MODE_PRIVATE);
        }
        // Reached only when appContext was never assigned; the name "context" goes into the
        // exception, and the throw follows it.
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }
}
