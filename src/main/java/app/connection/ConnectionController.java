package app.connection;

public class ConnectionController {
}
