package preferences;

public class LocaleSettings {
}
