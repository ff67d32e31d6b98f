package app.net;

public class ResponseCallback {
}
