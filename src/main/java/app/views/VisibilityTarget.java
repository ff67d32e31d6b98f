package app.views;

public interface VisibilityTarget {
}
