package addialog;

/**
 * Stand-in for the promotion ads SDK's banner load listener. The AdsHelper stand-in loads no
 * banner, so it never calls it.
 */
public interface AdDialogHolder {
    void onDismissed();

    void scheduleDelayed(Object adViewHolder);

    boolean isEnabled();
}
