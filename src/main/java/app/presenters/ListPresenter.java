package app.presenters;

public class ListPresenter {
    public Object callback;
}
