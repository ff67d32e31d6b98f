package app.helper;

public class ContextHelper {
}
