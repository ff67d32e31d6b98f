package views;

public class BaseInterpolator {
}
