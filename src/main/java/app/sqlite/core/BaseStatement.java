package app.sqlite.core;

public class BaseStatement {
}
