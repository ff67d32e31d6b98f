package app.json.access;

public class ReflectionUtils {
}
