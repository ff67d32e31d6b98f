package settings;

public class AppSettings {
}
