package insets;

public class InsetsEntry {
}
