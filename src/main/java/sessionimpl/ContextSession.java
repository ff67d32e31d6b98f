package sessionimpl;

public class ContextSession {
}
