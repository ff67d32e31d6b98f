package common;

public class MediaEntry {
}
