package app.support;

// Base whose nine constructor values are all left unset.
public abstract class PlaceholderBase extends BaseRecord {

    protected PlaceholderBase() {
        // Subclasses receive no constructor values, so code reading them must handle null.
        super(null, null, null, null, null, null, null, null, null);
    }
}
