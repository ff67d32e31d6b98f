package app.sqlite.core;

public class SqlEscaper {
}
