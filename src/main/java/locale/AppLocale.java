package locale;

public class AppLocale {
}
