package binding;

public class DeleteTaskFactory {
}
