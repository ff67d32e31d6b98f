package app.collect;

public class ImmutableList {
    public static final ImmutableList EMPTY = new ImmutableList();

    public ImmutableList() {
    }
}
