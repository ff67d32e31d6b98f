package app.image;

public class ImageController {
    public Object imageView;
}
