package app.binding;

public class UrlBuilder {
}
