package poi;

public class InfoType {
}
