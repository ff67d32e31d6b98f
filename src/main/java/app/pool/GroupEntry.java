package app.pool;

public class GroupEntry {
}
