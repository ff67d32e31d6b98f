package app.net;

public class ResponseHandler {
}
