package adview;

/**
 * Stand-in for the promotion ads SDK's holder of a loaded ad view; no ad is ever loaded.
 */
public final class AdViewHolder {
}
