package support;

public class FragmentUtils {
}
