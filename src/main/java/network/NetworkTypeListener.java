package network;

public class NetworkTypeListener {
    public Object trackerRef;
    public Object typeProvider;
}
