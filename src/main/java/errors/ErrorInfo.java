package errors;

public class ErrorInfo {
}
