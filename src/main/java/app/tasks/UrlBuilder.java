package app.tasks;

public class UrlBuilder {
}
