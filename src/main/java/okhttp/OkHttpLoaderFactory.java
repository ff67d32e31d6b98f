package okhttp;

public class OkHttpLoaderFactory {
}
