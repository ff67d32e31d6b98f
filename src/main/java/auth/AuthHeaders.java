package auth;

public class AuthHeaders {
}
