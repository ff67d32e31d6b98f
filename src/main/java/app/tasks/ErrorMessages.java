package app.tasks;

public class ErrorMessages {
}
