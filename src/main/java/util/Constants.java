package util;

public class Constants {
}
