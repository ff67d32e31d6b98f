package app.auth;

public class LoginFormFields {
}
