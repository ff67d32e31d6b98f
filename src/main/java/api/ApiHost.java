package api;

public class ApiHost {
}
