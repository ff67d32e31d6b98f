package app.support;

public class ConnectionResult {
}
