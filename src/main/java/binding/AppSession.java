package binding;

public class AppSession {
}
