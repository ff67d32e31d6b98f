package app.tasks;

public class SharedStatement {
}
