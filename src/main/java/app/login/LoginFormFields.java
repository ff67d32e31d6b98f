package app.login;

public class LoginFormFields {
}
