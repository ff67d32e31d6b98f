package app.fragments;

public class FragmentUtils {
}
