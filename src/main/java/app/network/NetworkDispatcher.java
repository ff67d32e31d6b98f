package app.network;

public class NetworkDispatcher {
}
