package app.presenters;

public class ListPresenter {
}
