package app.support;

public class SupportUtils {
}
