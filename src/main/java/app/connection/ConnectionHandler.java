package app.connection;

/** The pending result of the install referrer connection. */
public class ConnectionHandler extends ConnectionController {
}
