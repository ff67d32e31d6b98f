package app.form;

public class LoginFormFields {
    public Object emailField;
    public Object emailGroup;
    public Object passwordField;
    public Object passwordGroup;
    public Object valid;
}
