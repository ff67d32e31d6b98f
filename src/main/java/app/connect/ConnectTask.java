package app.connect;

public class ConnectTask {
}
