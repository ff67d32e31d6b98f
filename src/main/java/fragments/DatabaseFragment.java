package fragments;

public class DatabaseFragment {
}
