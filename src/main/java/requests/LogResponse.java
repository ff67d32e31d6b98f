package requests;

public class LogResponse {
}
