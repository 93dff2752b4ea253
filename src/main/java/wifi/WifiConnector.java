package wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;

import app.core.WifiConfig;

import java.util.Collections;

/**
 * Joins the network a scanned Wi-Fi code names. Up to Android 9 it adds (or reuses) a saved
 * network and switches to it; from Android 10 apps may only suggest networks, so it hands the
 * system a network suggestion.
 */
public class WifiConnector {

    public interface ResultCallback {
        void onSuccess(String result);

        void onFailure(String errorMessage);
    }

    private final WifiConfig config;

    /** The config holds the WifiManager in secondary. */
    public WifiConnector(Context context, WifiConfig config) {
        // The context is not kept. Only the config is used.
        this.config = config;
    }

    /** A password means a WPA2 network, none an open one. */
    public void connect(String ssid, String password, ResultCallback callback) throws Exception {
        // secondary must hold a WifiManager, or this cast throws ClassCastException.
        WifiManager wifiManager = (WifiManager) config.secondary;
        // A null password and an empty one both mean an open network.
        boolean open = password == null || password.isEmpty();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder().setSsid(ssid);
            if (!open) {
                builder.setWpa2Passphrase(password);
            }
            int status = wifiManager.addNetworkSuggestions(Collections.singletonList(builder.build()));
            // A suggestion that was already added counts as success, so scanning the same code
            // twice does not report a failure.
            if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS
                    || status == WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE) {
                callback.onSuccess(ssid);
            } else {
                callback.onFailure("suggestion refused: " + status);
            }
            return;
        }
        WifiConfiguration configuration = config.findConfiguredNetwork(ssid);
        int networkId;
        if (configuration != null) {
            networkId = configuration.networkId;
        } else {
            configuration = new WifiConfiguration();
            // WifiConfiguration expects the SSID and the passphrase in double quotes. Unquoted
            // values are read as hex.
            configuration.SSID = "\"" + ssid + "\"";
            if (open) {
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                configuration.preSharedKey = "\"" + password + "\"";
            }
            // addNetwork returns -1 when the network cannot be added, which is checked below.
            networkId = wifiManager.addNetwork(configuration);
        }
        if (networkId == -1) {
            callback.onFailure("network not added: " + ssid);
            return;
        }
        // Disconnect, enable with disableOthers set, then reconnect, so the device moves to this
        // network. The outcome reported depends only on enableNetwork.
        wifiManager.disconnect();
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        if (enabled) {
            callback.onSuccess(ssid);
        } else {
            callback.onFailure("network not enabled: " + ssid);
        }
    }
}
