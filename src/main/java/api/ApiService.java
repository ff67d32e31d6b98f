package api;

public class ApiService {
}
