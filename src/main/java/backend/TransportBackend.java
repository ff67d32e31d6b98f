package backend;

public class TransportBackend {
    public Object dataEncoder;
    public int readTimeout;
}
