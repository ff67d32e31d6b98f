package app.support;

public class PlayerState {
}
