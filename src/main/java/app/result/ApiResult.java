package app.result;

public class ApiResult {
}
