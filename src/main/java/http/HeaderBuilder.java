package http;

public class HeaderBuilder {
}
