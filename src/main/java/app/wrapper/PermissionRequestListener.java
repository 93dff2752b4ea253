package app.wrapper;

import addialog.AdDialogHolder;

import adview.AdViewHolder;

import android.os.Handler;

/**
 * One class serves many roles chosen by kind. Each method casts value to the type that its kind's
 * constructor stored, so calling a method for another kind fails with ClassCastException.
 */
public class PermissionRequestListener
  implements AdDialogHolder
{

  // Selects which of the wrapped behaviours this instance provides.
  public final int kind;
  /**
   * Type depends on kind: String prefix (15), DeclarationContainer (1), Stack (8), ByteBuffer
   * (21), Lock (23), ContentInfo (20), File (10), HashSet by default.
   */
  public Object value;

  public PermissionRequestListener(Object value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override  public void onDismissed() {
  }

  @Override   public void scheduleDelayed(Object obj) {
    AdViewHolder adViewHolder = (AdViewHolder) obj;
    // new Handler() binds to the calling thread's Looper and throws if that thread has none; the
    // post runs after 100 ms.
    new Handler().postDelayed(new androidx.activity.TaskRunner(this, 9), 100L);
  }

  @Override  public boolean isEnabled() {
    return true;
  }
}
