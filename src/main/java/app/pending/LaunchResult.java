package app.pending;

public class LaunchResult {
}
