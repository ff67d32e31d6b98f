package locales;

public class LocaleUtils {
}
