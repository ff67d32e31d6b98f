package session;

public class RemoteController {
}
