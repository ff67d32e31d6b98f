package app.tags;

public class TagViewState {
    public String id;
}
