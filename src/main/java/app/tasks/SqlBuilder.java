package app.tasks;

public class SqlBuilder {
}
