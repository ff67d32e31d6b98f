package themes;

public class ThemeWrapper {
}
