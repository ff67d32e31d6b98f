package transport;

public class TransportProvider {
}
