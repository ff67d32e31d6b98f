package mediasession;

public class SessionController {
}
