package common;

public class DispatchRunnable {
}
