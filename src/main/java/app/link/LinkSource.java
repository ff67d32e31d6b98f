package app.link;

public class LinkSource {
}
