package roundrect;

public class RoundRectHelper {
}
