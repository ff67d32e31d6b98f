package app.tasks;

public class Configuration2 {
}
