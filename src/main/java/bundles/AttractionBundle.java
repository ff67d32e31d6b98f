package bundles;

public class AttractionBundle {
    public boolean isAccommodation;
    public Object visitId;

    public AttractionBundle() {
    }
}
