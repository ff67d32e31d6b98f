package app.cosmos.util;

public class WebViewUtils {
}
