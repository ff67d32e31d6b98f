package imageviews;

public class ImageHolder {
    public Object imageView;
}
