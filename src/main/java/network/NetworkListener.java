package network;

public class NetworkListener {
}
