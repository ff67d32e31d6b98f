package support;

public class MainHandlers {
}
