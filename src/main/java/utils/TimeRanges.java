package utils;

public class TimeRanges {
}
