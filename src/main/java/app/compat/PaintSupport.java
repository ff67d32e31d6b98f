package app.compat;

public class PaintSupport {
}
