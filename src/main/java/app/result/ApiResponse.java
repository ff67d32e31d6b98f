package app.result;

public class ApiResponse {
}
