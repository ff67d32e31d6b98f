package helpers;

public class Analytics {
}
