package promotion;

import java.util.ArrayList;

/**
 * Gets the promoted apps list once it is fetched.
 */
public interface PromotionBadgeListener {
    /**
     * The list is raw-typed, so implementers cast its items themselves.
     */
    void updatePromotionBadge(ArrayList list);
}
