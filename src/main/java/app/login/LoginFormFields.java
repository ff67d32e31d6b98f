package app.login;

/**
 * Another name for the sign-in pages' cookie settings: setActive hands on to the one
 * app.auth.LoginFormFields, as login.LoginFormFields does.
 */
public class LoginFormFields {
    private static final LoginFormFields instance = new LoginFormFields();

    private LoginFormFields() {
    }

    public static LoginFormFields getInstance() {
        return instance;
    }

    /** Whether the web pages may set and send cookies. */
    public void setActive(boolean active) {
        app.auth.LoginFormFields.getInstance().setEnabled(active);
    }
}
