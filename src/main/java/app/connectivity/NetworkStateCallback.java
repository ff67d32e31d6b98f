package app.connectivity;

public class NetworkStateCallback {
}
