package media;

public class RequestInfo {
}
