package i18n;

public class Locales {
}
