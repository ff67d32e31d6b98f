package app.connectivity;

public class ConnectionCheck {
}
