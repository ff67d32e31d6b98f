package app.tasks;

public class PathConcat {
}
