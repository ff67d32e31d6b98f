package browser;

public class BrowserArgs {
}
