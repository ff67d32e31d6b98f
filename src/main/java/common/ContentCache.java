package common;

public class ContentCache {
}
