package giftloader;

import java.util.ArrayList;

/**
 * Gets the promoted apps list, or null when it could not be fetched.
 */
public interface GiftLoadCallback {
    /**
     * Called on the main thread from onPostExecute; the list holds GiftItem objects and may be
     * empty.
     */
    void onGiftsLoaded(ArrayList list);
}
