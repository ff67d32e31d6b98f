package parcel;

/**
 * {@link app.parcel.ParcelCreator} under the name these callers use.
 */
public class ParcelCreator extends app.parcel.ParcelCreator {

    public ParcelCreator(int type) {
        super(type);
    }
}
