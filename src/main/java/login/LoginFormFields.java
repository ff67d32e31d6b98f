package login;

public class LoginFormFields {
}
