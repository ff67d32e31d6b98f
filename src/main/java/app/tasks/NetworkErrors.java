package app.tasks;

public class NetworkErrors {
}
