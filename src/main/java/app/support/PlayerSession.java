package app.support;

public class PlayerSession {
}
