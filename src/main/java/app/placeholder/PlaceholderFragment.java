package app.placeholder;

public class PlaceholderFragment {
}
