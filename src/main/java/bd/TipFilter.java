package bd;

public class TipFilter {
    public int enabled;
    public boolean hidden;
    public int level;
    public boolean type;
}
