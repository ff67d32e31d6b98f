package locale;

public class LocaleUtils {
}
