package app.dispatch2;

public class Dispatcher2 {
}
