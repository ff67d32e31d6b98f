package util;

/**
 * {@link app.util2.BundleBuilder} under the name these callers use.
 */
public class BundleBuilder extends app.util2.BundleBuilder {

    public BundleBuilder(int initialCapacity) {
        super(initialCapacity);
    }
}
