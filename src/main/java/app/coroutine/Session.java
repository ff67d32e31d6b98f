package app.coroutine;

public class Session {
}
