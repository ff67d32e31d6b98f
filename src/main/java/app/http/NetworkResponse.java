package app.http;

public class NetworkResponse {
}
