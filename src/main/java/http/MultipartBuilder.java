package http;

public class MultipartBuilder {
}
