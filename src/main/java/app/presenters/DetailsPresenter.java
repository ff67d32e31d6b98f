package app.presenters;

public class DetailsPresenter {
}
