package app.media;

public class SourceEventListener {
}
