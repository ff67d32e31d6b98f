package presenters;

public class ListPresenter {
}
