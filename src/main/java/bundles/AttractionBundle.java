package bundles;

public class AttractionBundle {
}
