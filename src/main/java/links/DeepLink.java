package links;

/** A pending link request: its code and the rule it was made for. */
public class DeepLink {
    public String requestCode;
    public Object rule;
}
