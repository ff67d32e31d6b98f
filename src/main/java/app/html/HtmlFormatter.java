package app.html;

public class HtmlFormatter {
}
