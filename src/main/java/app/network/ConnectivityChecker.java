package app.network;

public class ConnectivityChecker {
}
