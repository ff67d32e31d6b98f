package app.tasks;

public class WorkConstraints {
}
