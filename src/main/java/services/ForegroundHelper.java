package services;

public class ForegroundHelper {
}
