package app.support;

public class RequestDispatcher {
}
