package tags;

/**
 * How a tag is shown: type 1 is shown in bold.
 */
public final class TagViewState {
    public int type;
}
