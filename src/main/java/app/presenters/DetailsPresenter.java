package app.presenters;

public class DetailsPresenter {
    public Object callback;
}
