package app.common;

public class MediaEntry {
}
