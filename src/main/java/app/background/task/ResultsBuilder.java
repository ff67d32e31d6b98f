package app.background.task;

public class ResultsBuilder {
}
