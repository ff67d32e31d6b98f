package app.photo;

public class BannerlessPhotoFragment {
}
