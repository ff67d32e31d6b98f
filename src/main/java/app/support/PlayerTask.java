package app.support;

public interface PlayerTask {
}
