package app.dispatch;

/** A link to places by two id lists, with the place it came from. */
public class DeepLink {
    public int[] primaryIds;
    public int[] secondaryIds;
    public Object source;
}
