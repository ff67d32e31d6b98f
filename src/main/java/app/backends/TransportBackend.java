package app.backends;

public class TransportBackend {
}
