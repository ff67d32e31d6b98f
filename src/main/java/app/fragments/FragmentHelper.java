package app.fragments;

public class FragmentHelper {
}
