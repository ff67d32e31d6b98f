package app.util;

public class DynamicRangeSpec {
}
