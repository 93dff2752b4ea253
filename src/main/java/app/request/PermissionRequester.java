package app.request;

/**
 * What the confirm button of a PermissionDialog runs: asks the system for the permission.
 */
public interface PermissionRequester {
    /**
     * The permissions to request belong to the implementation. None are passed in.
     */
    void requestPermissions();
}
