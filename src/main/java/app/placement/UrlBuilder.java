package app.placement;

public class UrlBuilder {
}
