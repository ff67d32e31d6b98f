package app.signature;

public class MediaKey {
}
