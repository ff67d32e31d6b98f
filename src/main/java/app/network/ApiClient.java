package app.network;

public class ApiClient {
}
