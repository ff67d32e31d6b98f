package app.insets;

public class RelativePadding {
}
