/*
 * Holds a numeric kind and two untyped slots; findConfiguredNetwork treats secondary as a
 * WifiManager, so it must be set to one before any lookup. The lookup returns null when no list is
 * available or nothing matches.
 */
package app.core;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

public final class WifiConfig {
    public final int kind;
    public Object primary, secondary;

    public WifiConfig(int kind) {
        this.kind = kind;
        switch (kind) {
            case 18:
                return;
        }
    }

    public final WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> configuredNetworks = ((WifiManager) this.secondary).getConfiguredNetworks();
        if (configuredNetworks == null) {
            return null;
        }
        for (WifiConfiguration next : configuredNetworks) {
            // Saved SSIDs carry surrounding double quotes, so the name MyNet matches the stored
            // string "MyNet" including its quotes.
            if (next.SSID.equals("\"" + ssid + "\"")) {
                return next;
            }
        }
        return null;
    }
}
