package app.work;

public class RequestHeaders {
}
