package utils;

public class FragmentUtils {
}
