package support;

/**
 * Stand-in for the promotion ads SDK's callback run once ads may be set up after consent.
 */
public interface AdsInitListener {
    void setupAdBanner();
}
