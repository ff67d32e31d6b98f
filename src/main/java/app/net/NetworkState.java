package app.net;

public class NetworkState {
}
