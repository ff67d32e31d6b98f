package enums;

public class InfoType {
}
