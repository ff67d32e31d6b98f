package login;

/**
 * Another name for the sign-in pages' cookie settings: getInstance hands out the one
 * app.auth.LoginFormFields.
 */
public class LoginFormFields extends app.auth.LoginFormFields {
    private LoginFormFields() {
        super(null);
    }
}
