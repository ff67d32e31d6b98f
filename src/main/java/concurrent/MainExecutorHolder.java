package concurrent;

public class MainExecutorHolder {
}
