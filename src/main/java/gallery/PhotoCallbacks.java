package gallery;

/** Takes a picked photo or video: mode 1 handles it in the background, mode 2 at once. */
public interface PhotoCallbacks {
    void onMediaAction(int mode, int height, int width, String path, int type);
}
