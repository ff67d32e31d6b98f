package backend;

public class TransportBackend {
}
