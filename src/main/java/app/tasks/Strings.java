package app.tasks;

public class Strings {
}
