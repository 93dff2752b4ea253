package app.wrapper;

/**
 * One class serves many roles chosen by kind. Each method casts value to the type that its kind's
 * constructor stored, so calling a method for another kind fails with ClassCastException.
 */
public class PermissionRequestListener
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
}
