package app.network;

public class NetworkUtils {
}
