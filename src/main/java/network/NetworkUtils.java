package network;

public class NetworkUtils {
}
