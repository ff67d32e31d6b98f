package http;

public class ApiClient {
}
