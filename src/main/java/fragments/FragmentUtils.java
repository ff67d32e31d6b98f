package fragments;

public class FragmentUtils {
}
