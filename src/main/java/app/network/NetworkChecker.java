package app.network;

public class NetworkChecker {
}
