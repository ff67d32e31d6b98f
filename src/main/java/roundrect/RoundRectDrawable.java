package roundrect;

public class RoundRectDrawable {
}
