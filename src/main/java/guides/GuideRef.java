package guides;

/** A guide named by its sku. */
public class GuideRef {
    public final String sku;

    public GuideRef(String sku) {
        this.sku = sku;
    }
}
