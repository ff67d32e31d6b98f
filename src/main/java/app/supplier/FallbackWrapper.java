package app.supplier;

public class FallbackWrapper {
}
