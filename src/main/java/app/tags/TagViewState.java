package app.tags;

public class TagViewState {
    public int id;
}
