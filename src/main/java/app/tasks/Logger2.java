package app.tasks;

public class Logger2 {
}
