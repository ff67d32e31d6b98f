package app.pricing;

public class DeleteTaskFactory {
}
