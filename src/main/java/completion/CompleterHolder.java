package completion;

/** Holds the completer of a pending future until it is completed. */
public class CompleterHolder {
    public Object completer;
}
