package app.net;

public class MultipartBuilder {
}
