package http;

public class HttpStack {
}
