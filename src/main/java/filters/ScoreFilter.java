package filters;

public class ScoreFilter {
    public Object isSelected;
    public Object nameKey;

    public static Object create(Object a0, Object a1, Object a2, Object a3) {
        return null;
    }
}
