package util;

public class ListenerEvent<T> {
}
