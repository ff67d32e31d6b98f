package common;

public class HttpCalls {
}
