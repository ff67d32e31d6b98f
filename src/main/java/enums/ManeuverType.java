package enums;

public class ManeuverType {
}
