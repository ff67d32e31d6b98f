package loader;

public class FragmentTask {
}
