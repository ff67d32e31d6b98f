package locale;

public class AppLocale {
    public static final AppLocale LOCALE = new AppLocale();
}
