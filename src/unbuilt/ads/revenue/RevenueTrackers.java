/*
 * Holds five static MultiTypeHolder instances, each created once at class load with the argument
 * 12; every caller reads those same instances.
 */
package ads.revenue;

import app.scanner.MultiTypeHolder;

public abstract class RevenueTrackers {
    public static final MultiTypeHolder totalRevenueTracker = new MultiTypeHolder(12);
    public static final MultiTypeHolder perUnit001Tracker = new MultiTypeHolder(12);
    public static final MultiTypeHolder perUnit005Tracker = new MultiTypeHolder(12);
    public static final MultiTypeHolder perUnit010Tracker = new MultiTypeHolder(12);
    public static final MultiTypeHolder perUnit050Tracker = new MultiTypeHolder(12);
}
