package viewer;

public class ImageViewerFragment {
}
