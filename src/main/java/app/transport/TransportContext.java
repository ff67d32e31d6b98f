package app.transport;

public class TransportContext {
}
