package app.tags;

public class TagViewState {
    public int id;
    /** How the tag is shown: type 1 in bold. */
    public int type;
}
