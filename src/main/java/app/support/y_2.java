package app.support;

public class y_2 {
}
