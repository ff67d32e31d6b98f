package binding;

public class Bindings {
}
