package app.glstreams;

public class GlStreamProcessor {
}
