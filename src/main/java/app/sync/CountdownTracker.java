package app.sync;

public class CountdownTracker {
}
