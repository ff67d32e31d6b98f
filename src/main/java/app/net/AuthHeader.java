package app.net;

public class AuthHeader {
}
