package app.support;

public class PlayerControllerImpl {
}
