package net.fenvaro.android.xmlparser.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.activity.TaskRunner;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import gift.GiftItem;

/**
 * Toolbar icon cycling through the promoted apps: every switchInterval milliseconds the next app's
 * icon is loaded and shown; a tap opens the app shown.
 */
public class GiftSwitchView extends AppCompatImageView {
    /**
     * One thread, so ticks never overlap; after release it cannot run again.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public Future switchFuture;
    /** One tick: loads the icon of gifts[currentIndex]. */
    public Runnable switchTask = new TaskRunner(this, 16);
    public long switchInterval = 3000L;
    public List<GiftItem> gifts = new ArrayList<>();
    public int currentIndex;
    /** The gift whose icon is on screen. */
    public GiftItem currentGift;

    public GiftSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGift(ArrayList list) {
        // Copies the list, so later changes to the caller's list do not affect the cycle.
        gifts = new ArrayList<GiftItem>(list);
    }

    public GiftItem getCurrentGift() {
        return currentGift;
    }

    /**
     * cancel(true) interrupts a tick in progress; shutdownNow drops the queued ones.
     */
    public void release() {
        if (switchFuture != null) {
            switchFuture.cancel(true);
        }
        executor.shutdownNow();
    }
}
