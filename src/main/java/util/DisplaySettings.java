package util;

public class DisplaySettings {
}
