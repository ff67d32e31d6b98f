package web;

public class UrlUtils {
}
