package deletion;

public class DeleteTaskFactory {
}
