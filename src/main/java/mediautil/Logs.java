package mediautil;

public class Logs {
}
