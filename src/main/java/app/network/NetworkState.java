package app.network;

public class NetworkState {
}
