package app.support;

public class MediaConversions {
}
