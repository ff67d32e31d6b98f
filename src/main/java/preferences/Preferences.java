package preferences;

public class Preferences {
}
