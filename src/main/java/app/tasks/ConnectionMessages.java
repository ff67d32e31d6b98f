package app.tasks;

public class ConnectionMessages {
}
