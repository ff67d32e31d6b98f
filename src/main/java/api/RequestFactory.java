package api;

public class RequestFactory {
}
