package util;

public class ReportRunnable {
}
