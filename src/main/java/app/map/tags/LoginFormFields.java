package app.map.tags;

public class LoginFormFields {
}
