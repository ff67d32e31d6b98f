package searchbase;

public class BaseSearchFragment<T, U> {
}
