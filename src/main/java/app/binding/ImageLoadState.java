package app.binding;

/**
 * Whether a row's image has loaded, for the row's item type; listener is refreshed once it has.
 */
public class ImageLoadState {
    public boolean loaded;
    public Object itemType;
    public Object listener;
}
