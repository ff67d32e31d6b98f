package connectivity;

public class DefaultNetworkCallback {
}
