package video;

public interface VideoStateListener {

    /**
     * Called whenever the playback state changes.
     */
    void onStateChanged(int playWhenReady, boolean thumb, boolean removeModel);

    void onMutedChanged(boolean isMute);

    void onFinished();
}
