package app.tasks;

public class Processor2 {
}
