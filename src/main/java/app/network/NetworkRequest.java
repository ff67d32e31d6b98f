package app.network;

public class NetworkRequest {
}
