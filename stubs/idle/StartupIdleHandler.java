package idle;

import android.app.Activity;
import android.os.MessageQueue;

/**
 * Stand-in for the promotion ads SDK's idle-time work after the main screen starts (preloading
 * the next ads): with no ads there is nothing to preload, so it runs once and does nothing.
 */
public final class StartupIdleHandler implements MessageQueue.IdleHandler {
    public StartupIdleHandler(Activity activity) {
    }

    @Override
    public boolean queueIdle() {
        return false;
    }
}
