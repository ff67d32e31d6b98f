package app.sequential;

public class OrderedExecutor {
}
