package app.support;

public class FragmentUtils {
}
