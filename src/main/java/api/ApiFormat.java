package api;

public class ApiFormat {
}
