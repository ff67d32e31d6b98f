package app.link;

public class LinkTarget {
}
