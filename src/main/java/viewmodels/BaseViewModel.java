package viewmodels;

public class BaseViewModel {
}
