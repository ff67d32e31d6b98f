package app.compat;

public class CompatSessionImpl {
}
