package app.accessibility;

public interface ViewCommand {
}
