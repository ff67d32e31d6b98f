package app.auth;

public interface AuthResultListener {
}
