package app.sink;

public class AudioReleaser {
}
