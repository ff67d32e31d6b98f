package app.photo;

/**
 * A photo screen shown without the guide banners; the base photo screen hides them and skips their
 * inset listener.
 */
public interface BannerlessPhotoFragment {
}
