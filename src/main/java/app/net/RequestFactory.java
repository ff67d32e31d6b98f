package app.net;

public class RequestFactory {
}
