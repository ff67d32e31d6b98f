package listeners;

public class SignInListener {

    public SignInListener() {
    }

    public SignInListener(Object a0) {
    }
}
