package http;

public class AuthHeader {
}
