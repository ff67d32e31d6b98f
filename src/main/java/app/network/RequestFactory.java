package app.network;

public class RequestFactory {
}
