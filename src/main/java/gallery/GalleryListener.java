package gallery;

public class GalleryListener {
}
