package gift;

/**
 * A picture to download: from url into the file path, then handed to callback.
 */
public final class LoadTask {
    /**
     * callback may be null, and then nothing is delivered.
     */
    public String url;
    public String path;
    public LoadCallback callback;
}
