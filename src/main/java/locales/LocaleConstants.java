package locales;

public class LocaleConstants {
}
