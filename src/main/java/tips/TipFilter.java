package tips;

public class TipFilter {
    public boolean hidden;
    public boolean selected;
}
