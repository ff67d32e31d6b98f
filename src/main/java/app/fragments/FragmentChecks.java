package app.fragments;

public class FragmentChecks {
}
