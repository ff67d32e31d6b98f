package builders;

public class DeleteTaskFactory {
}
