package sqlite.core;

public class StatementPointer {
    public Object handle;
    public Object lock;
}
