package parcelable;

public class ParcelCreator {
}
