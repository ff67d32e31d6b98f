package network;

public class ConnectivityHelper {
}
