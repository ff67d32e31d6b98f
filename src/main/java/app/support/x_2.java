package app.support;

public class x_2 {
}
