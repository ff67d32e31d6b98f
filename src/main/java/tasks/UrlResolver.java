package tasks;

public class UrlResolver {
}
