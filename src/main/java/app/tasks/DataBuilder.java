package app.tasks;

public class DataBuilder {
}
