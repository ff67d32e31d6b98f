package links;

public class DeepLink {
    public String requestCode;
    public Object rule;
}
