package listeners;

public class SignInListener {
}
