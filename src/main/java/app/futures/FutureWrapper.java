package app.futures;

public class FutureWrapper {
}
