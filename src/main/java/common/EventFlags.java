package common;

public class EventFlags {
}
