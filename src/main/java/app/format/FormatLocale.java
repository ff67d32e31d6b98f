package app.format;

public class FormatLocale {
}
