package pages;

public class UrlUtils {
}
