package app.supplier;

public class Wrapper {
}
