package session;

public class ControllerStub {
}
