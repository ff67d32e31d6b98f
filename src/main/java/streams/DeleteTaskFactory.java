package streams;

public class DeleteTaskFactory {
}
