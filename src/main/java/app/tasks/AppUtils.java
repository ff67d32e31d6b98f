package app.tasks;

public class AppUtils {
}
