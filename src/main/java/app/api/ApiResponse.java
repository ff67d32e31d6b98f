package app.api;

public class ApiResponse<T> {
}
