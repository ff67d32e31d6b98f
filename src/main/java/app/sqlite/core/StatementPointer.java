package app.sqlite.core;

public class StatementPointer {
}
