package network;

public class HttpResult {
}
