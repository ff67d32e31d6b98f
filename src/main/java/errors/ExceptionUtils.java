package errors;

public class ExceptionUtils {
}
