package app.net;

public class ConnectivityHelper {
}
