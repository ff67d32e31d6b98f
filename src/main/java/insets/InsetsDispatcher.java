package insets;

public class InsetsDispatcher {
}
