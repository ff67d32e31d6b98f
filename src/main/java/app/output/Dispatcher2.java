package app.output;

public class Dispatcher2 {
}
