package base;

public class BaseViewModel {
}
